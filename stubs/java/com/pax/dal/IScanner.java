// Stand-in for the PAX terminal DAL (com.pax.dal) scanner device. The app only holds it as a
// field type; no call reaches it.
package com.pax.dal;

public interface IScanner {
}
