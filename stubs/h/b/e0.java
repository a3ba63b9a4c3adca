// Stand-in for Realm's Sort (obfuscated h.b.e0).
package h.b;

public enum e0 { ASCENDING, DESCENDING }
