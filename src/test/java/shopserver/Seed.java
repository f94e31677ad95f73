package shopserver;

import java.io.IOException;

/** Test helper: puts parts of the seed back, so that each test starts from them. */
public final class Seed {

	private Seed() {
	}

	/** The seed's orders, after-sales and goods. */
	public static void restoreOrders(ShopServer server) throws IOException {
		ShopData fresh = ShopData.load(ShopServer.DEFAULT_SEED);
		ShopData d = server.data();
		synchronized (d) {
			d.orders = fresh.orders;
			d.backOrders = fresh.backOrders;
			d.products = fresh.products;
			d.uploads.clear();
		}
	}

	/** The seed's tasks, points, headlines and messages, so that the next test finds the day as the seed has it. */
	public static void restoreCentre(ShopServer server) throws IOException {
		ShopData fresh = ShopData.load(ShopServer.DEFAULT_SEED);
		ShopData d = server.data();
		synchronized (d) {
			d.tasks = fresh.tasks;
			d.headlines = fresh.headlines;
			d.officialMessages = fresh.officialMessages;
			d.systemMessages = fresh.systemMessages;
			for (ShopData.User u : d.users) {
				ShopData.User seeded = fresh.user(u.id);
				if (seeded != null) {
					u.points = seeded.points;
				}
			}
		}
	}
}
