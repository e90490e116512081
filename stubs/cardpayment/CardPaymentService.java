/*
 * Stand-in for the card payment service, which is not rebuilt here. It answers unpaid; only a
 * test's own call to setPaidForTest makes it answer paid.
 */
package cardpayment;

public final class CardPaymentService {

    private static boolean paid;

    private CardPaymentService() {
    }

    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Asks for the card payment of the given year's full version; true when it went through.
     */
    public static boolean pay(int year) {
        return paid;
    }
}
