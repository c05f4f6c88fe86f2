"""Forecast-area routes of the stub server: the radar host (frames.json), the tile host (PNG tiles of
each frame) and the weather alerts of the REST API.

Radar and tiles: the frames held are the last six 10-minute steps before the server started, named
yyyyMMdd-HHmmss (UTC); GET /tiles/v1/precip/frames.json lists them, and
GET /tiles/v1/precip/<frame>/<z>/<x>/<y>.png answers a plain 512x512 one-colour placeholder tile for a
frame it holds (404 for any other).
Alerts: POST /swd/rest/alerts with one alert (the JSON of the advisory model) stores it;
GET /swd/rest/alerts?lat=&lon= lists the held alerts whose bounding box holds the point (an alert
without a box is listed everywhere); GET /swd/rest/alerts/<id> answers one.
"""
import json
import re
import struct
import time
import zlib

STEP = 600
_start = int(time.time()) // STEP * STEP
FRAMES = [time.strftime("%Y%m%d-%H%M%S", time.gmtime(_start - STEP * i)) for i in range(5, -1, -1)]
ALERTS = []
_TILE = re.compile(r"^/tiles/v1/precip/([0-9]{8}-[0-9]{6})/(\d+)/(\d+)/(\d+)\.png$")


def png(size, rgb):
    raw = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))

    def chunk(kind, data):
        return (struct.pack(">I", len(data)) + kind + data
                + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def _status(code=0, message="SUCCESS"):
    return {"status_code": code, "status_message": message}


def _inside(alert, lat, lon):
    rings = (alert.get("geom") or {}).get("bounding_box", {}).get("coordinates") or []
    if not rings or lat is None or lon is None:
        return True
    points = rings[0]
    lons = [p[0] for p in points]
    lats = [p[1] for p in points]
    return min(lats) <= lat <= max(lats) and min(lons) <= lon <= max(lons)


def handle(method, path, q, raw):
    """(status, content type, bytes) for a route of this part, else None."""
    if path == "/tiles/v1/precip/frames.json":
        return 200, "application/json", json.dumps({"frames": FRAMES}).encode()
    tile = _TILE.match(path)
    if tile:
        if tile.group(1) not in FRAMES:
            return 404, "text/plain", b"no such frame"
        shade = 60 + 30 * FRAMES.index(tile.group(1))
        return 200, "image/png", png(512, (40, shade, 200))
    match = re.match(r"^/swd/rest/alerts(?:/([^/]+))?/?$", path)
    if not match:
        return None
    if method == "POST" and not match.group(1):
        alert = json.loads(raw) if raw.strip() else {}
        ALERTS[:] = [a for a in ALERTS if a.get("id") != alert.get("id")] + [alert]
        reply = {"status": _status(), "alert": alert}
    elif match.group(1):
        alert = next((a for a in ALERTS if str(a.get("id")) == match.group(1)), None)
        if alert is None:
            return 404, "application/json", json.dumps({"status": _status(404, "NOT FOUND")}).encode()
        reply = {"status": _status(), "alert": alert}
    else:
        def num(name):
            try:
                return float(q.get(name, [""])[0])
            except ValueError:
                return None
        reply = {"status": _status(), "alerts": [a for a in ALERTS if _inside(a, num("lat"), num("lon"))]}
    return 200, "application/json", json.dumps(reply).encode()
