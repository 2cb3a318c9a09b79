/* Stand-in for GNU libiconv: an empty native library, so System.loadLibrary("iconv") finds it. */
