package cn.gallevia.call.ble;

import java.util.HashMap;
import java.util.UUID;

/**
 * UUIDs here put 16-bit values into the Bluetooth base form 0000xxxx-0000-1000-8000-00805f9b34fb.
 */
public final class GattUuids {
    private static String immediateAlertServiceString="00001802-0000-1000-8000-00805f9b34fb";
    private static String findMeServiceString="0000ffe0-0000-1000-8000-00805f9b34fb";
    private static String linkLossServiceString="00001803-0000-1000-8000-00805f9b34fb";
    private static HashMap names;
    public static String clientConfigDescriptorString = "00002902-0000-1000-8000-00805f9b34fb";
    private static String alertLevelString="00002a06-0000-1000-8000-00805f9b34fb";
    private static String findMeCharString="0000ffe1-0000-1000-8000-00805f9b34fb";
    /**
     * These depend on the string fields above being set first. Static initialisers run in source
     * order, so moving a string below its UUID would pass null to fromString.
     */
    public static final UUID immediateAlertServiceUuid = UUID.fromString(immediateAlertServiceString);
    public static final UUID findMeServiceUuid = UUID.fromString(findMeServiceString);
    public static final UUID alertLevelUuid=UUID.fromString(alertLevelString);
    public static final UUID findMeCharUuid=UUID.fromString(findMeCharString);
	static {
		// Results are discarded. names is keyed by label strings for services but by UUID strings
		// for characteristics.
		UUID.fromString(linkLossServiceString);
		UUID.fromString(clientConfigDescriptorString);
		names = new HashMap();
        names.put("IMMIDIATE_ALERT_SERVICE", "Immidiate Alert Service");
        names.put("FINDME_SERVICE", "Find Me Service");
        names.put("LINK_LOSSS_ERVICE", "Link Loss Service");
        names.put(alertLevelString, "Alert Level");
        names.put(findMeCharString, "Find Me");
	}
}
