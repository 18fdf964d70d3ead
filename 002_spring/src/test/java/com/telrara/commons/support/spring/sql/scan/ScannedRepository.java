/*
 * Class found by component scan whose only method reports whether an actual transaction is active
 * while it runs.
 */
package com.telrara.commons.support.spring.sql.scan;

import org.springframework.transaction.support.TransactionSynchronizationManager;

import com.telrara.commons.support.spring.sql.SpringTransaction.SpringDefaultTx0;

@SpringDefaultTx0
public class ScannedRepository {

    public boolean inTransaction() {
        return TransactionSynchronizationManager.isActualTransactionActive();
    }
}
