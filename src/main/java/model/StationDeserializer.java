/*
 * Gson deserializer that turns one location JSON object into a StationPayload in three passes: the
 * devices array becomes Device2 objects, the location_items array becomes LocationItem objects,
 * and location_meta plus top-level fields become a StationInfo. Optional fields fall back to fixed
 * defaults such as -1, "0", false or null, while others (location_id, device_id, the device_meta
 * fields, location_items, is_local_mode, name, public_name, latitude, longitude) are read directly
 * and must be present. The two lists and the station are attached to the payload only after all
 * three passes.
 */
package model;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class StationDeserializer implements JsonDeserializer<StationPayload> {

  @Override
  public StationPayload deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context)
  {
    StationPayload out = new StationPayload();
    JsonObject root = json.getAsJsonObject();
    // If devices is absent or JSON null, this stays empty and the payload still gets an empty
    // list, not null.
    List<Device2> deviceList = new ArrayList<>();
    if (root.get("devices") != null && !root.get("devices").isJsonNull()) {//Check for devices and deseralize devices
      for (JsonElement element : root.get("devices").getAsJsonArray()) {
        Device2 device2 = new Device2();
        JsonObject device = element.getAsJsonObject();
        // Entries with no keys are skipped, so {} in the array adds nothing.
        if (device == null || device.isJsonNull()
            || device.entrySet().size() == 0) {
          continue;
        }
        JsonObject deviceMeta = device.getAsJsonObject("device_meta");
        JsonElement serialNumber = device.get("serial_number");
        JsonElement hardwareRevision = device.get("hardware_revision");
        JsonElement fwRevision = device.get("firmware_revision");
        JsonElement deviceType = device.get("device_type");
        JsonElement deviceSettings = device.get("device_settings");


        // Missing or null serial number and device type become the string "-1", and missing
        // revisions become "0".
        if(serialNumber != null && !serialNumber.isJsonNull())
          device2.setSerialNumber(serialNumber.getAsString());
        else
          device2.setSerialNumber("-1");

        if(hardwareRevision != null && !hardwareRevision.isJsonNull())
          device2.setHardwareRevision(hardwareRevision.getAsString());
        else
          device2.setHardwareRevision("0");

        if(fwRevision != null && !fwRevision.isJsonNull())
          device2.setFirmwareRevision(fwRevision.getAsString());
        else
          device2.setFirmwareRevision("0");

        if(deviceType != null && !deviceType.isJsonNull())
          device2.setDeviceType(deviceType.getAsString());
        else
          device2.setDeviceType("-1");

          // show_precip_final is true only when device_settings exists and holds a non-null true;
          // every other case stores false.
          if(deviceSettings != null && !deviceSettings.isJsonNull()){
            JsonElement precipFinal = deviceSettings.getAsJsonObject().get("show_precip_final");
            if(precipFinal != null && !precipFinal.isJsonNull())
              device2.setShowPrecipFinal(precipFinal.getAsBoolean());
            else
              device2.setShowPrecipFinal(false);
          }
          else
            device2.setShowPrecipFinal(false);



        // These keys have no fallback: device_meta and its agl, name, environment and
        // wifi_network_name must exist, as must location_id and device_id.
        device2.setLocationId(device.get("location_id").getAsInt());
        device2.setDeviceId(device.get("device_id").getAsInt());
        device2.setAgl(deviceMeta.get("agl").getAsDouble());
        device2.setName(deviceMeta.get("name").getAsString());
        device2.setEnvironment(deviceMeta.get("environment").getAsString());
        device2.setWifiNetworkName(
            deviceMeta.get("wifi_network_name").getAsString());
        deviceList.add(device2);
      }
    }

    List<LocationItem> locationItems = new ArrayList<>();
    // The location_items key must be present; it may be JSON null, which leaves the list empty.
    if (!root.get("location_items").isJsonNull()) {
      for (JsonElement e : root.get("location_items").getAsJsonArray()) {
        LocationItem locationItem = new LocationItem();
        JsonObject itemObj = e.getAsJsonObject();
        if (itemObj == null || itemObj.isJsonNull()
            || itemObj.entrySet().size() == 0) {
          continue;
        }

        JsonElement locationId = itemObj.get("location_id");
        JsonElement locationItemId = itemObj.get("location_item_id");
        JsonElement item = itemObj.get("item");
        JsonElement deviceId = itemObj.get("device_id");

        //Location Id Item Check
        if(locationId != null && !locationId.isJsonNull())
          locationItem.setLocationId(locationId.getAsInt());
        else
          locationItem.setLocationId(-1);

        //Location Item Check
        if(locationItemId != null && !locationItemId.isJsonNull())
          locationItem.setLocationItemId(locationItemId.getAsInt());
        else
          locationItem.setLocationItemId(-1);

        //Item Type Check
        if(item != null  && !item.isJsonNull()){
          locationItem.setItem(item.getAsString());
        } else {
          // Setting an empty string here keeps the equals call below from running on a null item.
          locationItem.setItem("");
        }

        //Location Device Item
        if(deviceId != null && !deviceId.isJsonNull()){
          // A forecast item never keeps a device: {"item":"forecast","device_id":7} still ends up
          // with deviceId -1.
          if(locationItem.getItem().equals("forecast")){
            locationItem.setDeviceId(-1);
          } else {
            locationItem.setDeviceId(deviceId.getAsInt());
          }

        }
        else
          locationItem.setDeviceId(-1);

        //Sort Check
        if(itemObj.get("sort") != null && !itemObj.get("sort").isJsonNull()){
          locationItem.setSort(itemObj.get("sort").getAsInt());
        }
        else
          locationItem.setSort(-1);


        locationItems.add(locationItem);
      }
    }

    // Sharing flags become integers, 1 for true and 0 for false or absent; if location_meta is
    // missing entirely both stay 0 and elevation stays 0.
    int withWf = 0;
    int withWu = 0;
    double elevation = 0;
    JsonElement jLocationMeta = root.get("location_meta");
    if(jLocationMeta != null && !jLocationMeta.isJsonNull()){
      JsonObject locMeta = jLocationMeta.getAsJsonObject();
      JsonElement wf = locMeta.get("share_with_wf");
      JsonElement wu = locMeta.get("share_with_wu");
      JsonElement jElevation = locMeta.get("elevation");

      if(wf != null && !wf.isJsonNull()){
        if(wf.getAsBoolean())
          withWf = 1;
        else
          withWf = 0;
      }
      else
       withWf = 0;

      if(wu != null && !wu.isJsonNull()){
        if(wu.getAsBoolean())
          withWu = 1;
        else
          withWu = 0;
      }
      else
       withWu = 0;

      if(jElevation != null && !jElevation.isJsonNull()){
        elevation = jElevation.getAsDouble();
      }
      else
       elevation = 0;
    }

    // is_local_mode must be present; true is stored as 1 and passed on as the station's local
    // mode.
    int encryptEnabled = 0;
    JsonElement jIsLocalMode = root.get("is_local_mode");
    if(jIsLocalMode.getAsBoolean())
      encryptEnabled = 1;
    else
      encryptEnabled = 0;


      // Public coordinates stay null when absent or JSON null, which is why StationInfo keeps them
      // as Double.
      Double publicLat = null;
      Double publicLng = null;

      if(root.get("public_latitude") != null && !root.get("public_latitude").isJsonNull())
        publicLat = root.get("public_latitude").getAsDouble();

      if(root.get("public_longitude") != null && !root.get("public_longitude").isJsonNull())
        publicLng = root.get("public_longitude").getAsDouble();

    // Argument order follows the constructor: name, then public_name, then location_id, both
    // flags, coordinates, public coordinates, elevation and local mode.
    StationInfo station = new StationInfo(root.get("name").getAsString(),
        root.get("public_name").getAsString(),
        root.get("location_id").getAsInt(),
        withWf, withWu, root.get("latitude").getAsDouble(),
        root.get("longitude").getAsDouble(),
        publicLat, publicLng, elevation, encryptEnabled);
    // Only a present, non-null timezone replaces StationInfo's default empty string.
    JsonElement timezone = root.get("timezone");
    if(timezone != null && !timezone.isJsonNull()){
      station.setTimezone(timezone.getAsString());
    }

    out.setDevices(deviceList);
    out.setLocationItems(locationItems);
    out.setStation(station);

    return out;
  }

}
