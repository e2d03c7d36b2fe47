// Stand-in for the PAX terminal DAL (com.pax.dal.entity): which scanner of the terminal to use.
package com.pax.dal.entity;

public enum EScannerType {
    REAR
}
