// Stand-in for the PAX terminal DAL (com.pax.dal): the device access layer, here only its scanner.
package com.pax.dal;

import com.pax.dal.entity.EScannerType;

public interface IDAL {

    IScanner getScanner(EScannerType type);
}
