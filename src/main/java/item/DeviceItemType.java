package item;

/**
 * One kind of card (location item) a device type brings: its server key ("rain", "wind" ...), its
 * label, and whether it is shown when the device is added.
 */
public class DeviceItemType {
   private final String key;
   private final String label;
   private final boolean enabled;

   public DeviceItemType(String key, String label, boolean enabled) {
      this.key = key;
      this.label = label;
      this.enabled = enabled;
   }

   public String getKey() {
      return key;
   }

   public String getLabel() {
      return label;
   }

   public boolean isEnabled() {
      return enabled;
   }
}
