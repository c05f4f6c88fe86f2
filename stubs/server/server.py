#!/usr/bin/env python3
"""Stand-in for the program's REST API (the .../swd/rest/... routes of WeatherApi, AuthSession,
StationManager, the Retrofit services LocationApi, DeviceLockedStatusApi and ForecastService).

A small working server on 127.0.0.1 (port from STUB_PORT, default 8077), Python 3 stdlib only. It
keeps one account: what is posted is stored (in memory, and in the JSON file given with --data or
STUB_DATA when set) and GETs answer from what it holds. Tokens and api keys are accepted as given.

Putting a user, a station and its devices in:
    POST /seed with a JSON body, or start with --seed FILE; the JSON is
    {"user": {...}, "user_settings": {...}, "notifications": [{"station_id": 1, ...}], "locations": [
        {"location_id": 1, "name": "Home", "latitude": 35.0, "longitude": -80.0,
         "timezone": "America/New_York",
         "devices": [{"device_id": 10, "serial_number": "HB-00000001", "device_type": "HB"},
                     {"device_id": 11, "serial_number": "ST-00000002", "device_type": "ST"}]}]}
    Keys a location or device leaves out get defaults; GET /seed gives back everything held.
    A device may hold what diagnostics reports of it (firmware_revision, state, rssi, uptime,
    voltage, sensor_status; a hub also cellular_status, cell_rssi), a location its "network_data"
    ([{"network_display_name": .., "network_deep_link": .., "network_icon_link": ..}]), and
    "other_accounts": [{"serial_number": "HB-..", "station_id": 77}] lists hubs registered to
    another account (device_locked_status answers locked, with that station id).

The station data websocket (/swd/data, station_socket.py) sends a device's newest observation when
the app subscribes to it, and pushes what is posted to POST /swd/rest/observations?device_id=N.
"""
import argparse
import json
import os
import re
import sys
import threading
import time
from datetime import datetime, timezone
from zoneinfo import ZoneInfo
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

import forecast_routes
import station_socket
import observations

LOCK = threading.Lock()
DATA_FILE = None
STATE = {}


def empty_state():
    return {"user": None, "user_settings": None, "locations": [], "arbitrary_locations": [],
            "shares": {}, "next_id": 1000, "posted": {}}


def save():
    if DATA_FILE:
        with open(DATA_FILE, "w") as f:
            json.dump(STATE, f, indent=1)


def new_id():
    STATE["next_id"] += 1
    return STATE["next_id"]


def ok(**extra):
    body = {"status_code": 0, "status_message": "SUCCESS",
            "status": {"status_code": 0, "status_message": "SUCCESS"}}
    body.update(extra)
    return 200, body


def not_found(what):
    return 404, {"status_code": 404, "status_message": "NOT FOUND: " + what,
                 "status": {"status_code": 404, "status_message": "NOT FOUND: " + what}}


def fill_device(device, location_id):
    device.setdefault("device_id", new_id())
    device.setdefault("location_id", location_id)
    serial = device.setdefault("serial_number", "ST-%08d" % device["device_id"])
    device.setdefault("device_type", serial.split("-")[0])
    device.setdefault("hardware_revision", "1")
    device.setdefault("firmware_revision", "100")
    meta = device.setdefault("device_meta", {})
    meta.setdefault("agl", 2.0)
    meta.setdefault("name", serial)
    meta.setdefault("environment", "outdoor")
    meta.setdefault("wifi_network_name", "")
    device.setdefault("device_settings", {"show_precip_final": False})
    return device


def fill_location(loc):
    loc.setdefault("location_id", new_id())
    loc.setdefault("name", "Station %d" % loc["location_id"])
    loc.setdefault("public_name", loc["name"])
    loc.setdefault("latitude", 0.0)
    loc.setdefault("longitude", 0.0)
    loc.setdefault("timezone", "UTC")
    loc.setdefault("is_local_mode", False)
    loc.setdefault("location_meta", {"share_with_wf": False, "share_with_wu": False, "elevation": 0})
    for d in loc.setdefault("devices", []):
        fill_device(d, loc["location_id"])
    items = loc.setdefault("location_items", [])
    for i in items:
        i.setdefault("location_item_id", new_id())
        i.setdefault("location_id", loc["location_id"])
    return loc


def find_location(location_id):
    for loc in STATE["locations"]:
        if str(loc["location_id"]) == str(location_id):
            return loc
    return None


def seed(body):
    for key in ("user", "user_settings"):
        if key in body:
            STATE[key] = body[key]
    for loc in body.get("locations", []):
        old = find_location(loc.get("location_id"))
        if old:
            STATE["locations"].remove(old)
        STATE["locations"].append(fill_location(loc))
    if "arbitrary_locations" in body:
        STATE["arbitrary_locations"] = body["arbitrary_locations"]
    observations.seed(STATE, body)
    if "notifications" in body:
        STATE["notifications"] = body["notifications"]
    if "other_accounts" in body:
        STATE["other_accounts"] = body["other_accounts"]


def forecast(q):
    """A plain forecast in the units asked for, for the station or place asked for."""
    def arg(name, default):
        return q.get(name, [default])[0]
    lat, lon = float(arg("lat", "0")), float(arg("lon", "0"))
    loc = find_location(arg("station_id", ""))
    if arg("station_id", "") and loc is None:
        # A station the server does not hold has no forecast: the reply carries only the status.
        return {"status": {"status_code": 404, "status_message": "NOT FOUND: station"}}
    now = int(time.time())
    # Days start at the local midnight of the station's time zone (UTC for a plain place).
    zone = ZoneInfo(loc["timezone"]) if loc and loc.get("timezone") else timezone.utc
    day = int(datetime.fromtimestamp(now, zone).replace(hour=0, minute=0, second=0).timestamp())
    units = {"unitsTemp": arg("units_temp", "f"), "unitsWind": arg("units_wind", "mph"),
             "unitsPrecip": arg("units_precip", "in"), "unitsPressure": arg("units_pressure", "inhg"),
             "unitsDistance": arg("units_distance", "mi"), "unitsBrightness": "lux",
             "unitsSolarRadiation": "w/m2", "unitsOther": arg("units_other", "imperial"),
             "unitsAirDensity": "kg/m3"}
    hot = units["unitsTemp"] == "f"
    # Pressures held in inHg, given in the unit asked (mb and hPa alike).
    per_inhg = {"mb": 33.8639, "hpa": 33.8639, "mmhg": 25.4}.get(units["unitsPressure"])
    pressure = lambda inhg: str(round(inhg * per_inhg, 1) if per_inhg else inhg)
    current = {"conditions": "Partly Cloudy", "icon": "partly-cloudy-day",
               "airTemperature": "72" if hot else "22", "seaLevelPressure": pressure(30.01),
               "stationPressure": pressure(29.80), "relativeHumidity": "48", "windAvg": "5",
               "windDirection": "180", "windDirectionCardinal": "S", "windGust": "9",
               "windDirectionIcon": "wind-s", "uv": "4", "solarRadiation": "500",
               "feelsLike": "72" if hot else "22", "dewPoint": "51" if hot else "11",
               "visibility": "10", "pressureTrend": "steady", "brightness": "60000",
               "lightningStrikeCountLast3Hr": "0", "lightningStrikeLastDistance": None,
               "lightningStrikeLastDistanceMsg": None, "lightningStrikeLastEpoch": None,
               "precipAccumLocalDay": "0", "precipAccumLocalYesterday": "0.1",
               "precipMinutesLocalDay": "0", "precipMinutesLocalYesterday": "30",
               "isPrecipLocalDayRainCheck": False, "isPrecipLocalYesterdayRainCheck": False,
               "wetBulbTemperature": "60" if hot else "15", "deltaT": "7", "airDensity": "1.2",
               "aq": loc.get("aq") if loc else None}
    # The current temperature (and feels like) is the station's newest observation (obs_st column 7, in °C) when it holds one.
    newest = max((rows[-1] for d in (loc or {}).get("devices", []) if str(d.get("serial_number")).startswith("ST")
                  for rows in [STATE.get("observations", {}).get(str(d["device_id"]))] if rows),
                 key=lambda r: r[0], default=None)
    if newest and newest[7] is not None:
        current["airTemperature"] = current["feelsLike"] = str(round(newest[7] * 9 / 5 + 32 if hot else newest[7]))
    daily = [{"dayStartLocal": str(day + 86400 * i), "conditions": "Partly Cloudy",
              "icon": "partly-cloudy-day", "sunrise": str(day + 86400 * i + 21600),
              "sunset": str(day + 86400 * i + 64800),
              "airTempHigh": str((78 if hot else 26) + i % 3), "airTempLow": str((60 if hot else 15) - i % 2),
              "airTempLowColor": "#5FA8D3", "airTempHighColor": "#F4A259",
              "precipProbability": str(10 * (i % 4)), "precipIcon": "chance-rain"} for i in range(10)]
    hourly = [{"time": str(now - now % 3600 + 3600 * i), "conditions": "Clear", "icon": "clear-day",
               "airTemperature": str((70 if hot else 21) + i % 5), "seaLevelPressure": pressure(30.01),
               "relativeHumidity": "50", "precip": "0", "precipProbability": "0",
               "precipIcon": "chance-rain", "precipType": "rain", "windAvg": "5",
               "windAvgColor": "#CCCCCC", "windDirection": "180", "windDirectionCardinal": "S",
               "windDirectionIcon": "wind-s", "windGust": "9", "windGustColor": "#CCCCCC", "uv": "3"}
              for i in range(48)]
    station = None
    if loc:
        lat, lon = loc["latitude"], loc["longitude"]
        station = {"elevation": str(loc["location_meta"].get("elevation", 0)), "agl": "2",
                   "isStationOnline": True,
                   "includesTempest": any(d["device_type"] == "ST" for d in loc["devices"]),
                   "networkData": [], "state": "online"}
    # A saved place (location_id = its arbitrary location id) is named as it was saved.
    place = next((p for p in STATE["arbitrary_locations"]
                  if str(p.get("arbitrary_location_id")) == arg("location_id", "")), None)
    return snake_case({"latitude": lat, "longitude": lon, "timezone": loc["timezone"] if loc else "UTC",
            "refreshIntervalSeconds": "60", "timezoneOffsetMinutes": 0,
            "currentConditions": current, "forecast": {"daily": daily, "hourly": hourly},
            "status": {"statusCode": 0, "statusMessage": "SUCCESS"}, "units": units,
            "unitsDisplay": units, "client": {"baseUrl": ""}, "station": station, "sourceId": None,
            "forecastMessage": None,
            "locationName": loc["name"] if loc else place.get("name") if place else None,
            "alerts": {"alerts": [{"id": a.get("id", ""), "event": a.get("event", ""),
                                   "priority": a.get("priority", "")}
                                  for a in forecast_routes.ALERTS if forecast_routes._inside(a, lat, lon)]}})


def snake_case(value):
    """The forecast reply's keys in snake_case (airTempHigh -> air_temp_high), as the API sends."""
    if isinstance(value, dict):
        return {re.sub(r"([A-Z])", r"_\1", k).lower(): snake_case(v) for k, v in value.items()}
    if isinstance(value, list):
        return [snake_case(v) for v in value]
    return value


def arbitrary_entry(loc, arbitrary):
    return {"is_arbitrary_location": arbitrary, "is_current_location": False,
            "latitude": loc.get("latitude", 0.0), "longitude": loc.get("longitude", 0.0),
            "location_id": loc.get("location_id", 0),
            "arbitrary_location_id": loc.get("arbitrary_location_id", 0),
            "name": loc.get("name", ""), "timezone": loc.get("timezone", "UTC"),
            "network_data": loc.get("network_data", [])}


def handle(method, path, q, body):
    path = re.sub(r"^/+", "", path)
    path = re.sub(r"^swd/rest/", "", path).rstrip("/")
    parts = path.split("/")
    head = parts[0]
    arg = lambda name: q.get(name, [None])[0]

    if head == "seed":
        if method == "GET":
            return 200, STATE
        seed(body or {})
        return ok()
    if head == "user":
        if method == "GET":
            return ok(user=STATE["user"]) if STATE["user"] is not None else not_found("user")
        STATE["user"] = body or {}
        return ok()
    if head == "user_settings":
        if method == "GET":
            return ok(user_settings=STATE["user_settings"])
        STATE["user_settings"] = body or {}
        return ok()
    if head == "locations" and len(parts) == 1:
        if method == "GET":
            if arg("include_arbitrary_locations"):
                return ok(locations=[arbitrary_entry(l, False) for l in STATE["locations"]],
                          arbitrary_locations=[arbitrary_entry(l, True)
                                               for l in STATE["arbitrary_locations"]])
            return ok(locations=STATE["locations"])
        loc = fill_location(dict(body or {}))
        STATE["locations"].append(loc)
        return ok(id=loc["location_id"], location_id=loc["location_id"])
    if head == "locations":
        loc = find_location(parts[1])
        if loc is None:
            return not_found("location " + parts[1])
        if method == "DELETE":
            STATE["locations"].remove(loc)
        elif method in ("PUT", "POST"):
            loc.update({k: v for k, v in (body or {}).items() if k != "location_id"})
        return ok(location=loc)
    if head == "devices":
        if method == "POST" or len(parts) == 1:
            loc = find_location((body or {}).get("location_id"))
            if loc is None:
                return not_found("location")
            device = fill_device(dict(body or {}), loc["location_id"])
            loc["devices"].append(device)
            return ok(id=device["device_id"])
        for loc in STATE["locations"]:
            for d in loc["devices"]:
                if str(d["device_id"]) == parts[1]:
                    if method == "DELETE":
                        loc["devices"].remove(d)
                    else:
                        d.update(body or {})
                    return ok(id=d["device_id"])
        return not_found("device " + parts[1])
    if head == "location_items":
        if len(parts) > 1 and parts[1] == "sort":
            # A station's card order: each item listed gets its place in the list as its sort.
            loc = find_location(arg("location_id"))
            if loc is None:
                return not_found("location")
            order = (arg("location_item_id_order") or "").split(",")
            for item in loc["location_items"]:
                if str(item["location_item_id"]) in order:
                    item["sort"] = order.index(str(item["location_item_id"]))
            return ok()
        if method == "POST":
            loc = find_location((body or {}).get("location_id"))
            if loc is None:
                return not_found("location")
            item = dict(body or {})
            item["location_item_id"] = new_id()
            item.setdefault("sort", -1)
            loc["location_items"].append(item)
            return ok(id=item["location_item_id"])
        if method == "DELETE" and len(parts) > 1:
            for loc in STATE["locations"]:
                loc["location_items"] = [i for i in loc["location_items"]
                                         if str(i["location_item_id"]) != parts[1]]
        return ok()
    if head == "diagnostics":
        loc = find_location(parts[1] if len(parts) > 1 else None)
        if loc is None:
            return not_found("location")
        # Each held device's seeded fields (else plain defaults); its last observation is its newest
        # held one, a status was last received now.
        now = int(time.time())

        def report(d):
            rows = STATE.get("observations", {}).get(str(d["device_id"]))
            r = {"device_id": d["device_id"], "serial_number": d["serial_number"],
                 "name": d["device_meta"]["name"], "firmware_revision": d["firmware_revision"],
                 "state": "online", "rssi": -60, "uptime": 86400, "voltage": 2.6, "sensor_status": 0,
                 "cellular_status": None, "cell_rssi": None, "state_epoch": now,
                 "last_status_received_timestamp": now, "last_ob_epoch": rows[-1][0] if rows else now}
            r.update({k: d[k] for k in r if k in d})
            return r
        hub = next((report(d) for d in loc["devices"] if d["device_type"] == "HB"), {"serial_number": ""})
        hub.update(location_id=loc["location_id"], station_id=loc["location_id"], name=loc["name"])
        return ok(devices=[report(d) for d in loc["devices"] if d["device_type"] != "HB"], **hub)
    if head == "location_share":
        key = str(arg("location_id") or (body or {}).get("location_id"))
        if method == "GET":
            loc = find_location(key) or {}
            share = STATE["shares"].get(key, {})
            return ok(public_name=share.get("public_name", loc.get("public_name")),
                      public_latitude=share.get("public_latitude", loc.get("latitude")),
                      public_longitude=share.get("public_longitude", loc.get("longitude")),
                      location_shares=share.get("location_shares", []))
        if method == "DELETE":
            STATE["shares"].pop(key, None)
        else:
            STATE["shares"].setdefault(key, {}).update(body or {})
        return ok()
    if head == "location_local_mode":
        loc = find_location(arg("location_id"))
        if loc is None:
            return not_found("location")
        loc["is_local_mode"] = arg("is_local_mode") == "true"
        return ok()
    if head == "better_forecast":
        return 200, forecast(q)
    if head == "arbitrary_locations":
        if method == "POST":
            place = dict(body or {})
            place["arbitrary_location_id"] = place["location_id"] = new_id()
            STATE["arbitrary_locations"].append(place)
            return 200, {"id": place["arbitrary_location_id"]}
        if method == "DELETE":
            STATE["arbitrary_locations"] = [p for p in STATE["arbitrary_locations"]
                                            if str(p.get("arbitrary_location_id")) != parts[-1]]
        return 200, {"status_code": 0}
    if head == "device_locked_status":
        # Locked when the seed lists the serial under another account ("other_accounts").
        other = next((h for h in STATE.get("other_accounts", [])
                      if h.get("serial_number") == arg("serial_number")), None)
        return 200, {"is_device_locked": other is not None, "is_tempest_one_hub": False,
                     "hardware": None, "status": {"status_code": 0},
                     "station_id": other.get("station_id") if other else None}
    if head == "location_geo":
        # The name of the nearest held place (stations and saved places) within about 50 km, else
        # the point's coordinates.
        lat, lon = float(arg("lat") or 0), float(arg("lon") or 0)
        near = min((((p.get("latitude", 0.0) - lat) ** 2 + (p.get("longitude", 0.0) - lon) ** 2, p["name"])
                    for p in STATE["locations"] + STATE["arbitrary_locations"] if p.get("name")),
                   default=(1, None))
        name = near[1] if near[0] < 0.25 else "%.4f, %.4f" % (lat, lon)
        return 200, {"public_name": name, "lat": lat, "lon": lon, "status": {"status_code": 0}}
    if head == "location_suggestions":
        # The places held (stations and saved places) whose name holds the text asked for.
        text = (arg("name") or "").lower()
        places = STATE["locations"] + STATE["arbitrary_locations"]
        return ok(suggestions=[{"key": "%s,%s" % (p.get("latitude", 0.0), p.get("longitude", 0.0)),
                                "name": p.get("name", "")}
                               for p in places if text in str(p.get("name", "")).lower()])
    if head == "location_suggestion_data":
        key = arg("key") or "0,0"
        lat, _, lon = key.partition(",")
        name = next((p.get("name", "") for p in STATE["locations"] + STATE["arbitrary_locations"]
                     if "%s,%s" % (p.get("latitude", 0.0), p.get("longitude", 0.0)) == key), "")
        return ok(lat=float(lat or 0), lon=float(lon or 0), name=name)
    if head == "observations" and method == "POST":
        # A live observation: kept with the device's rows and pushed to its socket subscribers.
        device_id = arg("device_id") or (body or {}).get("device_id")
        rows = (body or {}).get("obs") or []
        held = STATE.setdefault("observations", {}).setdefault(str(device_id), [])
        held.extend(rows)
        held.sort(key=lambda r: r[0])
        station_socket.push(STATE, device_id, rows)
        return ok()
    if head == "observations" and method == "GET":
        start, end = arg("time_start"), arg("time_end")
        return 200, observations.observations(STATE, arg("device_id"), start and int(start),
                                              end and int(end))
    if head == "events" and len(parts) > 2 and parts[1] == "device":
        start, end = arg("time_start"), arg("time_end")
        return 200, observations.strike_events(STATE, parts[2], start and int(start), end and int(end))
    if head == "stats" and len(parts) > 2 and parts[1] == "device":
        return 200, observations.device_stats(STATE, parts[2])
    if head == "notifications":
        station = arg("station_id")
        return ok(messages=[m for m in STATE.get("notifications", [])
                            if str(m.get("station_id")) == str(station)])
    if head == "calibration":
        # A device's calibration switches: GET calibration/{device_id} gives what was posted for
        # it (POST calibration with the device_id and the switch values), each 0 until posted.
        store = STATE.setdefault("calibration", {})
        if method == "GET" and len(parts) > 1:
            values = {"air_suppress_lightning": 0, "power_saving_mode": 0, "rain_check": 0,
                      "sky_direction_offset": 0}
            values.update(store.get(parts[1], {}))
            return ok(calibration=values)
        key = str((body or {}).get("device_id"))
        store.setdefault(key, {}).update({k: v for k, v in (body or {}).items() if k != "device_id"})
        return ok()
    # Any other route: what is posted is kept per route, and a GET gives it back.
    if method == "GET":
        return ok(items=STATE["posted"].get(path, []))
    STATE["posted"].setdefault(path, []).append(body)
    return ok()


class Handler(BaseHTTPRequestHandler):
    def _serve(self, method):
        url = urlparse(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        try:
            body = json.loads(raw) if raw.strip() else None
        except ValueError:
            body = None
        # Forecast area: radar frames, tiles and alerts (forecast_routes.py).
        extra = forecast_routes.handle(method, url.path, parse_qs(url.query), raw) \
            or station_socket.handle(method, url.path, raw)
        if extra is not None:
            self.send_response(extra[0])
            self.send_header("Content-Type", extra[1])
            self.send_header("Content-Length", str(len(extra[2])))
            self.end_headers()
            self.wfile.write(extra[2])
            return
        with LOCK:
            status, reply = handle(method, url.path, parse_qs(url.query), body)
            if method != "GET":
                save()
        data = json.dumps(reply).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        if station_socket.is_upgrade(self) and urlparse(self.path).path.rstrip("/").endswith("/swd/data"):
            station_socket.serve(self, STATE, LOCK)
            return
        self._serve("GET")

    def do_POST(self):
        self._serve("POST")

    def do_PUT(self):
        self._serve("PUT")

    def do_DELETE(self):
        self._serve("DELETE")

    def log_message(self, fmt, *args):
        sys.stderr.write("stub-server: " + fmt % args + "\n")


def main():
    global DATA_FILE, STATE
    parser = argparse.ArgumentParser(description=__doc__.split("\n")[0])
    parser.add_argument("--seed", help="JSON file put into the store at start")
    parser.add_argument("--data", default=os.environ.get("STUB_DATA"),
                        help="JSON file the store is kept in")
    parser.add_argument("--port", type=int, default=int(os.environ.get("STUB_PORT", "8077")))
    args = parser.parse_args()
    DATA_FILE = args.data
    STATE = empty_state()
    if DATA_FILE and os.path.exists(DATA_FILE):
        with open(DATA_FILE) as f:
            STATE.update(json.load(f))
    if args.seed:
        with open(args.seed) as f:
            seed(json.load(f))
        save()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    sys.stderr.write("stub-server: listening on 127.0.0.1:%d\n" % args.port)
    server.serve_forever()


if __name__ == "__main__":
    main()
