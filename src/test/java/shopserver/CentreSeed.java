package shopserver;

import java.io.IOException;

/** Test helper: puts the seed's tasks, points, headlines and messages back, so that the next test finds the day as the seed has it. */
public final class CentreSeed {

	private CentreSeed() {
	}

	public static void restore(ShopServer server) throws IOException {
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
