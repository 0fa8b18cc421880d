package com.raldato.pay.shop;

/**
 * The items on offer. ITEMS is indexed by productIndex; PaymentDispatcher routes each index to the
 * screen that grants its reward.
 */
public class ShopItem {

    /**
     * Thirteen slots so productIndex can index directly. Slots 0, 1 and 4 to 6 stay null, so
     * look-ups must check.
     */
    public static final ShopItem[] ITEMS = new ShopItem[13];

    static {
        // Example: price 200 fen is 2.00 yuan; payCode repeats the index as text.
        ITEMS[2] = new ShopItem(2, 200, "2", "金币礼包", "获得60000金币");
        ITEMS[3] = new ShopItem(3, 400, "3", "超值金币礼包", "获得100000金币");
        ITEMS[7] = new ShopItem(7, 600, "7", "新手大礼包", "获得100000金币");
        ITEMS[8] = new ShopItem(8, 600, "8", "豪华礼包", "获得100000金币，每种道具各2个");
        ITEMS[9] = new ShopItem(9, 600, "9", "过关礼包", "获得100000金币，每种道具各2个");
        ITEMS[10] = new ShopItem(10, 200, "10", "道具补给", "每种道具各增加4个");
        ITEMS[11] = new ShopItem(11, 200, "11", "弹药补给", "增加8发子弹");
        ITEMS[12] = new ShopItem(12, 800, "12", "终极狙击枪", "解锁终极狙击枪");
    }

    public final int productIndex;
    /** In fen: PaymentDispatcher divides by 100 for yuan. */
    public final int price;
    /** The billing SDK's pay point, numeric. */
    public final String payCode;
    public final String title;
    public final String detail;
    /** True pays through the primary channel. */
    public final boolean available;

    private ShopItem(int productIndex, int price, String payCode, String title, String detail) {
        this.productIndex = productIndex;
        this.price = price;
        this.payCode = payCode;
        this.title = title;
        this.detail = detail;
        // Every item built here is available, so each one pays through the primary channel.
        this.available = true;
    }
}
