/*
 * Shuffles the numbers 1 to n into a random order, then hands them out one at a time at random
 * positions, so no number is given out twice.
 */
import java.util.Random;
import java.util.Vector;

class ANumber {
    private Vector numberV = null;
    private int vNumber = 0;
    private Random number = new Random();

    public ANumber(int number) {
        vNumber = number;
        init();
    }

    public void init() {
        // tempV holds 1..vNumber in ascending order. Each pass of the second loop moves one random
        // element of tempV into numberV, so tempV ends empty and numberV is a full shuffle.
        Vector tempV = new Vector(vNumber);
        numberV = new Vector(vNumber);

        for (int i = 0; i < vNumber; i++) {
            tempV.add(new Integer(i + 1));
        }

        for (int i = 0; i < vNumber; i++) {
            numberV.add(getRandomNum(tempV));
        }
    }

    private Object getRandomNum(Vector numbers) {
        if (numbers == null || numbers.isEmpty()) {
            return null;
        }
        int randomN = number.nextInt(); // 随机数字
        if (randomN < 0) {
            randomN *= -1;
        }
        // This maps the draw onto 0..size-1. For example, with 32 numbers left and randomN 100,
        // 100 % 32 = 4, so the fifth remaining number is taken.
        int indexI = randomN % numbers.size(); // 标记

        Object obj = numbers.get(indexI);
        numbers.remove(indexI);
        return obj;
    }

    /**
     * Each call removes what it returns from numberV. After vNumber calls the list is empty, the
     * helper returns null, and the result is -1.
     */
    public int getRandomNum() {
        Object obj = getRandomNum(numberV);
        if (obj instanceof Integer) {
            Integer intNum = (Integer) obj;
            return intNum.intValue();
        } else {
            return -1;
        }
    }

    /**
     * This shows only the numbers not yet drawn.
     */
    public String toString() {
        return (numberV != null) ? numberV.toString() : "empty";
    }
}
