package shopserver;

import java.io.IOException;

/** Test helper: puts the seed's orders, after-sales and goods back, so that each order test starts from them. */
public final class OrderSeed {

	private OrderSeed() {
	}

	public static void restore(ShopServer server) throws IOException {
		ShopData fresh = ShopData.load(ShopServer.DEFAULT_SEED);
		ShopData d = server.data();
		synchronized (d) {
			d.orders = fresh.orders;
			d.backOrders = fresh.backOrders;
			d.products = fresh.products;
			d.uploads.clear();
		}
	}
}
