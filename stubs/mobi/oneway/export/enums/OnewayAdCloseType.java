// Stand-in for the OneWay SDK enum of the same name: plain local behaviour, no network, no real ads.
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    COMPLETED,
    SKIPPED
}
