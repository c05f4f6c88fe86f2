package edits;

import model.Device2;
import model.StationInfo;

/**
 * Holds the station (location) and the device being edited in settings, with a flag for each
 * when it has changes not yet saved. MainActivity asks about them when the user leaves settings.
 */
public class PendingChanges {
   private static PendingChanges instance;

   private StationInfo location;
   private Device2 device;
   private boolean locationChanged;
   private boolean deviceChanged;

   public static synchronized PendingChanges getInstance() {
      if (instance == null) {
         instance = new PendingChanges();
      }
      return instance;
   }

   public StationInfo getLocation() {
      return location;
   }


   public Device2 getDevice() {
      return device;
   }


   public boolean isLocationChanged() {
      return locationChanged;
   }


   public boolean isDeviceChanged() {
      return deviceChanged;
   }

}
