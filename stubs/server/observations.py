"""Observations held by the stand-in REST server (stubs/server/server.py), and what it derives from
them: the observation and strike-event routes the graph loads, and the per-device history stats
(min/avg/max by day, week, month, year and all time) the history tab loads.

Seeding (POST /seed): {"observations": {"11": [[epoch, ...obs_st columns...], ...]},
                       "strike_events": {"11": [[epoch, distance_km, energy], ...]}}
Rows are kept per device id, sorted by time; seeding a device again replaces its rows.
{"observations_week": [11]} makes a plain week of half-hourly obs_st rows ending now for each
device named (temperature following the hour of day, a little rain each morning), so a fresh run
has a week to show.
"""
from datetime import date, datetime, timedelta, timezone

try:
    from zoneinfo import ZoneInfo
except ImportError:  # Python < 3.9
    ZoneInfo = None

# obs_st columns (as the graph reads them): 0 time, 1 wind lull, 2 wind avg, 3 wind gust,
# 4 wind direction, 5 wind interval, 6 station pressure, 7 air temperature, 8 humidity, 9 lux,
# 10 uv, 11 solar radiation, 12 rain over the interval, 13 precip type, 14 strike distance,
# 15 strike count, 16 battery, 17 report interval.
# device_stats_st row (as the history tab reads it): 0 period start (ISO date), then
# (avg, max, min) triples for pressure 1-3, temperature 4-6, humidity 7-9, lux 10-12, uv 13-15,
# solar 16-18; wind avg 19, gust 20, lull 21, direction 22; strike count 24; rain: largest
# interval amount 28, total 30.
TRIPLES = [(6, 1), (7, 4), (8, 7), (9, 10), (10, 13), (11, 16)]
ROW_LENGTH = 32


def week_of_rows(end):
    """Half-hourly obs_st rows for the seven days up to end (epoch seconds)."""
    import math
    rows = []
    start = end - end % 1800 - 7 * 86400
    for t in range(start + 1800, end + 1, 1800):
        hour = (t % 86400) / 3600.0
        day = (t - start) // 86400
        warmth = math.sin((hour - 9) / 24.0 * 2 * math.pi)
        temperature = round(12 + day * 0.5 + 8 * warmth, 1)
        humidity = round(70 - 20 * warmth)
        light = max(0.0, math.sin((hour - 6) / 12.0 * math.pi))
        rain = 0.2 if 6 <= hour < 8 else 0.0
        rows.append([t, 0.5, round(2 + 2 * light, 1), round(4 + 3 * light, 1), (day * 40) % 360, 3,
                     round(1005 + 5 * math.cos(day), 1), temperature, humidity, round(60000 * light),
                     round(6 * light, 1), round(700 * light), rain, 1 if rain else 0, 0, 0, 2.6, 1])
    return rows


def seed(state, body):
    import time
    for device_id in body.get("observations_week") or []:
        state.setdefault("observations", {})[str(device_id)] = week_of_rows(int(time.time()))
    for key in ("observations", "strike_events"):
        held = state.setdefault(key, {})
        for device_id, rows in (body.get(key) or {}).items():
            held[str(device_id)] = sorted(rows, key=lambda r: r[0])


def _rows(state, key, device_id, start, end):
    rows = state.get(key, {}).get(str(device_id), [])
    return [r for r in rows if (start is None or r[0] >= start) and (end is None or r[0] <= end)]


def _device(state, device_id):
    for loc in state["locations"]:
        for d in loc["devices"]:
            if str(d["device_id"]) == str(device_id):
                return loc, d
    return None, None


def observations(state, device_id, start, end):
    loc, device = _device(state, device_id)
    kind = (device or {}).get("device_type", "ST").lower()
    return {"status": {"status_code": 0, "status_message": "SUCCESS"}, "device_id": int(device_id),
            "type": "obs_" + kind, "source": "db", "obs": _rows(state, "observations", device_id, start, end)}


def summary(state, device_id, row):
    """The summary an obs_st message carries, from the device's rows up to this one: strikes and rain
    of the last hour(s), rain of the station's local day and yesterday, feels like = air temperature."""
    loc, _ = _device(state, device_id)
    rows = _rows(state, "observations", device_id, None, row[0])

    def total(col, start, end=row[0]):
        return round(sum(_num(r[col]) or 0 for r in rows if start < r[0] <= end), 2)
    zone = _zone(loc)
    today = int(datetime.fromtimestamp(row[0], zone).replace(hour=0, minute=0, second=0).timestamp())
    yesterday = int((datetime.fromtimestamp(today, zone) - timedelta(days=1)).timestamp())
    rain_yesterday = total(12, yesterday - 1, today - 1)
    return {"strike_count_1h": int(total(15, row[0] - 3600)), "strike_count_3h": int(total(15, row[0] - 10800)),
            "precip_total_1h": total(12, row[0] - 3600), "precip_accum_local_yesterday": rain_yesterday,
            "precip_accum_local_yesterday_final": rain_yesterday, "precip_analysis_type_yesterday": 0,
            "feels_like": row[7], "heat_index": row[7], "wind_chill": row[7],
            "precip_accum_local_day": total(12, today - 1)}


def strike_events(state, device_id, start, end):
    return {"status": {"status_code": 0, "status_message": "SUCCESS"}, "device_id": int(device_id),
            "type": "evt_strike", "evt_strike": _rows(state, "strike_events", device_id, start, end)}


def _zone(loc):
    name = (loc or {}).get("timezone") or "UTC"
    if ZoneInfo is not None:
        try:
            return ZoneInfo(name)
        except Exception:
            pass
    return timezone.utc


def _num(v):
    return v if isinstance(v, (int, float)) and not isinstance(v, bool) else None


def _stats(rows, zone):
    """One stats row and its time row (the ISO day each min and max happened) for these obs."""
    out = [None] * ROW_LENGTH
    when = [None] * ROW_LENGTH
    day = lambda r: datetime.fromtimestamp(r[0], zone).date().isoformat()

    def triple(col, first):
        vals = [(r[col], r) for r in rows if len(r) > col and _num(r[col]) is not None]
        if not vals:
            return
        hi = max(vals, key=lambda v: v[0])
        lo = min(vals, key=lambda v: v[0])
        out[first] = round(sum(v for v, _ in vals) / len(vals), 2)
        out[first + 1], out[first + 2] = hi[0], lo[0]
        when[first + 1], when[first + 2] = day(hi[1]), day(lo[1])

    for col, first in TRIPLES:
        triple(col, first)
    avg = [r[2] for r in rows if len(r) > 2 and _num(r[2]) is not None]
    gust = [r[3] for r in rows if len(r) > 3 and _num(r[3]) is not None]
    lull = [r[1] for r in rows if len(r) > 1 and _num(r[1]) is not None]
    direction = [r[4] for r in rows if len(r) > 4 and _num(r[4]) is not None]
    if avg:
        out[19] = round(sum(avg) / len(avg), 2)
    if gust:
        out[20] = max(gust)
    if lull:
        out[21] = min(lull)
    if direction:
        out[22] = round(sum(direction) / len(direction))
    out[24] = sum(r[15] for r in rows if len(r) > 15 and _num(r[15]) is not None)
    rain = [r[12] for r in rows if len(r) > 12 and _num(r[12]) is not None]
    if rain:
        out[28] = max(rain)
        out[30] = round(sum(rain), 2)
    return out, when


def device_stats(state, device_id):
    loc, device = _device(state, device_id)
    zone = _zone(loc)
    rows = _rows(state, "observations", device_id, None, None)
    kind = (device or {}).get("device_type", "ST").lower()
    reply = {"status": {"status_code": 0, "status_message": "SUCCESS"}, "device_id": int(device_id),
             "type": "device_stats_" + kind}
    if not rows:
        for name in ("day", "week", "month", "year"):
            reply["stats_" + name] = []
            if name != "day":
                reply["stats_" + name + "_time"] = []
        reply["stats_alltime"] = []
        reply["stats_alltime_time"] = []
        return reply
    local = lambda r: datetime.fromtimestamp(r[0], zone).date()
    starts = {
        "day": lambda d: d,
        "week": lambda d: d - timedelta(days=d.weekday()),
        "month": lambda d: d.replace(day=1),
        "year": lambda d: date(d.year, 1, 1),
    }
    for name, start_of in starts.items():
        groups = {}
        for r in rows:
            groups.setdefault(start_of(local(r)), []).append(r)
        stats, times = [], []
        for start in sorted(groups):
            values, when = _stats(groups[start], zone)
            stats.append([start.isoformat()] + values[1:])
            times.append(when)
        reply["stats_" + name] = stats
        if name != "day":
            reply["stats_" + name + "_time"] = times
    values, when = _stats(rows, zone)
    reply["stats_alltime"] = [local(rows[0]).isoformat()] + values[1:]
    reply["stats_alltime_time"] = when
    reply["first_ob_day_local"] = local(rows[0]).isoformat()
    reply["last_ob_day_local"] = local(rows[-1]).isoformat()
    return reply
