/*
 * Runs Main.main with System.out captured and checks that its whole trimmed output is the expected
 * message.
 */
package com.fenrivan;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainTest {

    @Test
    public void printsTheMessageOfTheFirstFailingRule() throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // UTF-8 is used for both writing and reading, so the Chinese text survives the round trip.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Main.main(new String[0]);
        } finally {
            // Restored in finally, so a throwing main cannot leave output redirected.
            System.setOut(old);
        }
        assertEquals("必须为全数字", out.toString("UTF-8").trim());
    }
}
