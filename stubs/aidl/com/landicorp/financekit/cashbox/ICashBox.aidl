// Stands in for the Landi cash-box service's binder interface.
package com.landicorp.financekit.cashbox;

interface ICashBox {
    void openBox();
}
