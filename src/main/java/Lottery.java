/**
 * Shuffles 1–32 and 1–16 and prints both orders. It then draws six distinct numbers from the first
 * set and one from the second.
 */
public class Lottery {
    public static void main(String[] args) throws Exception {
        ANumber redA = new ANumber(32);
        ANumber blueA = new ANumber(16);
        System.out.println("red :" + redA);
        System.out.println("blue :" + blueA);
        int redNum = 6;// 取数量
        for (int i = 0; i < redNum; i++) {
            System.out.println("red " + i + ":" + redA.getRandomNum());
        }
        System.out.println("blue :" + blueA.getRandomNum());
    }
}
