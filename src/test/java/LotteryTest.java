/*
 * Checks Lottery.main by capturing what it prints and reading back its red and blue numbers, and
 * checks that ANumber hands out each number of its range once before reporting exhaustion.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class LotteryTest {

    @Test
    public void drawsSixDistinctRedNumbersAndOneBlue() throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Output is redirected only around main and restored in finally, so a failing draw does
        // not leave System.out captured for later tests.
        System.setOut(new PrintStream(buf, true));
        try {
            Lottery.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        Set red = new HashSet();
        int blue = 0;
        // Multiline match on lines such as "red 1:7" or "blue :5"; group 1 tells the colour and
        // group 2 holds the number.
        Matcher m = Pattern.compile("(?m)^(red \\d+|blue ):(\\d+)$").matcher(buf.toString());
        while (m.find()) {
            int n = Integer.parseInt(m.group(2));
            if (m.group(1).startsWith("red")) {
                assertTrue(n >= 1 && n <= 32);
                red.add(n);
            } else {
                blue = n;
            }
        }
        // The set drops repeats, so a duplicate red number leaves fewer than six.
        assertEquals(6, red.size());
        assertTrue(blue >= 1 && blue <= 16);
    }

    @Test
    public void drawsEachNumberOnceThenMinusOne() {
        ANumber a = new ANumber(3);
        Set drawn = new HashSet();
        for (int i = 0; i < 3; i++) {
            drawn.add(a.getRandomNum());
        }
        assertEquals(new HashSet(java.util.Arrays.asList(1, 2, 3)), drawn);
        assertEquals(-1, a.getRandomNum());
    }
}
