package cn.ralvefen.standin.backend;

/** Test code only: marks an order paid, which the stand-in's billing never does. */
public final class TestBilling {

    private TestBilling() {
    }

    /** Marks the newest order of the user with the phone paid. */
    public static void payNewestOrder(StandInBackend backend, String phone) {
        synchronized (backend) {
            backend.store.userByPhone(phone).orders.get(0).status = "1";
        }
    }
}
