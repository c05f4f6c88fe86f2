"""The station data websocket of the stand-in server (stubs/server/server.py), at /swd/data on the
same port as the REST routes (the address socket.WebSocketClient builds from the REST base URL).

The app sends {"type": "subscribe" | "unsubscribe", "channel": 0 | 1 | 2, "id": N} (channels 0
and 1 name a device, 2 a location). A subscription to a device's channel 0 is answered with the
newest observation held for that device; an observation posted later to
POST /swd/rest/observations?device_id=N ({"obs": [[epoch, ...obs_st columns...]]}) is stored and
pushed to every socket subscribed to that device. Messages go out the way the API sends them:
{"type": "obs_st", "device_id": N, "serial_number": "ST-...", "obs": [[22 columns]], "summary": {..}}
(observations.summary).
POST /swd/rest/socket_push sends its body as it is to every open socket.
Standard library only (RFC 6455: text, close, ping/pong frames; no extensions).
"""
import base64
import hashlib
import json
import struct
import threading

import observations

GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
OBS_COLUMNS = 22

_clients = {}          # connection -> set of (id, channel)
_clients_lock = threading.Lock()


class _Connection:
    def __init__(self, handler):
        self.rfile = handler.rfile
        self.wfile = handler.wfile
        self.write_lock = threading.Lock()

    def send(self, opcode, payload):
        header = bytes([0x80 | opcode])
        n = len(payload)
        if n < 126:
            header += bytes([n])
        elif n < 65536:
            header += bytes([126]) + struct.pack(">H", n)
        else:
            header += bytes([127]) + struct.pack(">Q", n)
        with self.write_lock:
            self.wfile.write(header + payload)
            self.wfile.flush()

    def send_text(self, text):
        self.send(0x1, text.encode())

    def read_frame(self):
        head = self.rfile.read(2)
        if len(head) < 2:
            return None, None
        opcode = head[0] & 0x0F
        masked = head[1] & 0x80
        n = head[1] & 0x7F
        if n == 126:
            n = struct.unpack(">H", self.rfile.read(2))[0]
        elif n == 127:
            n = struct.unpack(">Q", self.rfile.read(8))[0]
        mask = self.rfile.read(4) if masked else b"\0\0\0\0"
        data = bytearray(self.rfile.read(n))
        for i in range(len(data)):
            data[i] ^= mask[i % 4]
        return opcode, bytes(data)


def is_upgrade(handler):
    return handler.headers.get("Upgrade", "").lower() == "websocket"


def _device(state, device_id):
    for loc in state["locations"]:
        for d in loc["devices"]:
            if str(d["device_id"]) == str(device_id):
                return d
    return None


def observation_message(state, device_id, row):
    """An observation row held for the device, as the socket sends it."""
    device = _device(state, device_id) or {}
    serial = device.get("serial_number", "")
    kind = device.get("device_type", serial.split("-")[0] if serial else "ST").lower()
    row = list(row) + [None] * (OBS_COLUMNS - len(row))
    message = {"type": "obs_" + kind, "device_id": int(device_id), "serial_number": serial, "obs": [row]}
    if kind == "st":
        message["summary"] = observations.summary(state, device_id, row)
        if row[18] is None:  # column 18: the rain of the station's local day
            row[18] = message["summary"]["precip_accum_local_day"]
    return json.dumps(message)


def serve(handler, state, lock):
    """Runs the websocket of one connection until the app closes it."""
    key = handler.headers.get("Sec-WebSocket-Key", "")
    accept = base64.b64encode(hashlib.sha1((key + GUID).encode()).digest()).decode()
    handler.send_response(101, "Switching Protocols")
    handler.send_header("Upgrade", "websocket")
    handler.send_header("Connection", "Upgrade")
    handler.send_header("Sec-WebSocket-Accept", accept)
    handler.end_headers()
    handler.wfile.flush()
    handler.close_connection = True
    conn = _Connection(handler)
    with _clients_lock:
        _clients[conn] = set()
    try:
        while True:
            opcode, data = conn.read_frame()
            if opcode is None or opcode == 0x8:
                if opcode == 0x8:
                    conn.send(0x8, data[:2])
                return
            if opcode == 0x9:
                conn.send(0xA, data)
            elif opcode == 0x1:
                _on_text(conn, data, state, lock)
    except (OSError, ValueError, struct.error):
        return
    finally:
        with _clients_lock:
            _clients.pop(conn, None)


def _on_text(conn, data, state, lock):
    try:
        message = json.loads(data.decode())
        target = (int(message["id"]), int(message.get("channel", 0)))
    except (ValueError, KeyError, TypeError):
        return
    with _clients_lock:
        subscriptions = _clients.get(conn)
        if subscriptions is None:
            return
        if message.get("type") == "subscribe":
            subscriptions.add(target)
        elif message.get("type") == "unsubscribe":
            subscriptions.discard(target)
            return
        else:
            return
    if target[1] != 0:
        return
    with lock:
        rows = state.get("observations", {}).get(str(target[0]), [])
        text = observation_message(state, target[0], rows[-1]) if rows else None
    if text:
        conn.send_text(text)


def push(state, device_id, rows):
    """Sends the rows to the sockets subscribed to the device (called with the store locked)."""
    texts = [observation_message(state, device_id, row) for row in rows]
    with _clients_lock:
        targets = [c for c, subs in _clients.items() if (int(device_id), 0) in subs]
    for conn in targets:
        for text in texts:
            try:
                conn.send_text(text)
            except OSError:
                pass


def handle(method, path, raw):
    """POST /swd/rest/socket_push sends raw to every open socket; None for other routes."""
    if method != "POST" or not path.endswith("/socket_push"):
        return None
    with _clients_lock:
        targets = list(_clients)
    for conn in targets:
        try:
            conn.send_text(raw.decode())
        except OSError:
            pass
    return 200, "application/json", json.dumps({"sent": len(targets)}).encode()
