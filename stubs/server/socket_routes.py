"""Stand-in for the station data websocket (part of the stub server, server.py).

The app's WebSocketClient opens ws://<REST host>/swd/data?token=..&api_key=.. and sends
{"type": "subscribe"|"unsubscribe", "channel": n, "id": n}; the server pushes station messages
(obs_st, obs_sky, obs_air, rapid_wind, evt_strike ...) as text frames. Here a message is pushed
to every open socket with POST /swd/rest/socket_push (the body is sent as it is); the reply gives
how many sockets got it. GET /swd/rest/socket_push gives the subscriptions the sockets hold.
Python 3 standard library only.
"""
import base64
import hashlib
import json
import struct
import threading

PATH = "/swd/data"
GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
LOCK = threading.Lock()
SOCKETS = []          # (connection, send lock) of each open websocket
SUBSCRIPTIONS = []    # the subscribe/unsubscribe messages received, in order


def upgrade(handler):
    """Serves a websocket on handler's connection when it asks for one at PATH; True if it did."""
    if not handler.path.startswith(PATH) or \
            handler.headers.get("Upgrade", "").lower() != "websocket":
        return False
    key = handler.headers.get("Sec-WebSocket-Key", "")
    accept = base64.b64encode(hashlib.sha1((key + GUID).encode()).digest()).decode()
    handler.protocol_version = "HTTP/1.1"
    handler.send_response(101, "Switching Protocols")
    handler.send_header("Upgrade", "websocket")
    handler.send_header("Connection", "Upgrade")
    handler.send_header("Sec-WebSocket-Accept", accept)
    handler.end_headers()
    handler.wfile.flush()
    handler.close_connection = True
    entry = (handler.connection, threading.Lock())
    with LOCK:
        SOCKETS.append(entry)
    try:
        while True:
            opcode, payload = read_frame(handler.rfile)
            if opcode is None or opcode == 8:
                send_frame(entry, 8, payload or b"")
                break
            if opcode == 9:
                send_frame(entry, 10, payload)
            elif opcode == 1:
                try:
                    message = json.loads(payload.decode())
                except ValueError:
                    continue
                with LOCK:
                    SUBSCRIPTIONS.append(message)
    except OSError:
        pass
    finally:
        with LOCK:
            if entry in SOCKETS:
                SOCKETS.remove(entry)
    return True


def handle(method, path, raw):
    """POST /swd/rest/socket_push sends raw to every open socket; None for other routes."""
    if not path.endswith("/socket_push"):
        return None
    with LOCK:
        sockets = list(SOCKETS)
        held = list(SUBSCRIPTIONS)
    if method != "POST":
        return 200, "application/json", json.dumps({"subscriptions": held}).encode()
    sent = 0
    for entry in sockets:
        try:
            send_frame(entry, 1, raw)
            sent += 1
        except OSError:
            pass
    return 200, "application/json", json.dumps({"sent": sent}).encode()


def read_frame(stream):
    """One frame from the client (masked): (opcode, payload), or (None, None) at the end."""
    head = stream.read(2)
    if len(head) < 2:
        return None, None
    opcode = head[0] & 0x0F
    length = head[1] & 0x7F
    if length == 126:
        length = struct.unpack(">H", stream.read(2))[0]
    elif length == 127:
        length = struct.unpack(">Q", stream.read(8))[0]
    mask = stream.read(4) if head[1] & 0x80 else b"\0\0\0\0"
    data = stream.read(length)
    return opcode, bytes(b ^ mask[i % 4] for i, b in enumerate(data))


def send_frame(entry, opcode, payload):
    """One unmasked, final frame to the client."""
    connection, lock = entry
    length = len(payload)
    if length < 126:
        head = struct.pack(">BB", 0x80 | opcode, length)
    elif length < 65536:
        head = struct.pack(">BBH", 0x80 | opcode, 126, length)
    else:
        head = struct.pack(">BBQ", 0x80 | opcode, 127, length)
    with lock:
        connection.sendall(head + payload)
