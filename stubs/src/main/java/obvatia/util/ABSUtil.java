// Stand-in for the application server's client library: parsing, rounding and locale patterns.
package obvatia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class ABSUtil {

	private ABSUtil() {
	}

	/**
	 * Parses "host:port[,host:port...]"; an entry without a port takes defaultPort. Entries that
	 * have no usable port are skipped.
	 */
	public static ArrayList<ServerConfiguration> parseAvailableServers(String servers, String defaultPort) {
		ArrayList<ServerConfiguration> list = new ArrayList<>();
		if (servers == null) {
			return list;
		}
		for (String entry : servers.split(",")) {
			String[] parts = entry.trim().split(":");
			String port = parts.length > 1 ? parts[1].trim() : defaultPort;
			if (parts[0].trim().isEmpty() || port == null || !port.trim().matches("\\d+")) {
				continue;
			}
			list.add(new ServerConfiguration(parts[0].trim(), Integer.parseInt(port.trim())));
		}
		return list;
	}

	public static double round(double number, int decimals) {
		return BigDecimal.valueOf(number).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * The locale's short date pattern with a four-digit year.
	 */
	public static String getDatePattern(Locale locale) {
		String pattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale)).toPattern();
		return pattern.replaceAll("y+", "yyyy");
	}

	public static String getTimePattern(Locale locale) {
		return ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT, locale)).toPattern();
	}
}
