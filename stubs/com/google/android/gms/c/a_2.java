package com.google.android.gms.c;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Stand-in for GoogleCloudMessaging of Google Play services under its obfuscated name (package c,
 * class a): a(Context) = getInstance, a(String...) = register. Delegates to the GoogleCloudMessaging
 * stand-in.
 */
public class a_2
{
	private final GoogleCloudMessaging gcm;

	private a_2(GoogleCloudMessaging gcm)
	{
		this.gcm = gcm;
	}

	public static a_2 a(Context context)
	{
		return new a_2(GoogleCloudMessaging.getInstance(context));
	}

	public String a(String... senderIds) throws IOException
	{
		return gcm.register(senderIds);
	}
}
