package app.weather;

/**
 * Common base of the hub payload parsers (ByteDecoder, WifiScanParser).
 */
public abstract class HistoryState {
}
