package com.quanenor.tma;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Starts the app from its manifest's launcher intent under Robolectric and plays the phone's part
 * (Phone): reads commands from standard input and prints the screen after each step. Not a test:
 * `bash run.sh` runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        // "wait 0" settles start-up and prints the first screen before any input is read.
        System.out.print(phone.step("wait 0"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Ends at end of input or on a line that is "quit".
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.println("> " + line);
            try {
                System.out.print(phone.step(line));
            } catch (Exception e) {
                System.out.println("! " + e);
            }
        }
    }
}
