/*
 * Starts an annotation-configured Spring context for each test, with transaction management, an H2
 * data source, one DataSourceTransactionManager and a scan of ScannedRepository's package. The
 * Service methods report what TransactionSynchronizationManager sees while they run. The tests use
 * this to check the transactions that TxD0 and TxD0Read set up, how TxD0Read behaves inside a
 * TransactionTemplate, and that a scanned SpringDefaultTx0 class runs in a transaction.
 */
package com.telrara.commons.support.spring.sql;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.telrara.commons.support.spring.sql.TransactionDefault0.TxD0;
import com.telrara.commons.support.spring.sql.TransactionDefault0.TxD0Read;
import com.telrara.commons.support.spring.sql.scan.ScannedRepository;

public class TransactionAnnotationsTest {

    public static class Service {
        @TxD0
        public boolean write() {
            // True only inside an actual transaction that is not read-only.
            return TransactionSynchronizationManager.isActualTransactionActive()
                    && !TransactionSynchronizationManager.isCurrentTransactionReadOnly();
        }

        @TxD0Read
        public boolean read() {
            // True only when the read-only flag is set while no actual transaction is active.
            return !TransactionSynchronizationManager.isActualTransactionActive()
                    && TransactionSynchronizationManager.isCurrentTransactionReadOnly();
        }
    }

    @Configuration
    @EnableTransactionManagement
    @ComponentScan(basePackageClasses = ScannedRepository.class)
    static class Config {
        @Bean
        DataSource dataSource() {
            return new DriverManagerDataSource("jdbc:h2:mem:tx;DB_CLOSE_DELAY=-1");
        }

        @Bean
        DataSourceTransactionManager transactionManagerDefault0(DataSource dataSource) {
            return new DataSourceTransactionManager(dataSource);
        }

        @Bean
        Service service() {
            return new Service();
        }
    }

    /**
     * Built with each test instance and closed after each test.
     */
    private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class);
    private final Service service = context.getBean(Service.class);

    @After
    public void tearDown() {
        context.close();
    }

    @Test
    public void txD0RunsInTransaction() {
        assertTrue(service.write());
    }

    @Test
    public void txD0ReadRunsReadOnlyOutsideTransaction() {
        assertTrue(service.read());
    }

    @Test
    public void txD0ReadJoinsSurroundingTransaction() {
        // The template opens a transaction first; inside it read is expected to return false,
        // unlike when called alone.
        assertFalse(new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> service.read()));
    }

    @Test
    public void springDefaultTx0ClassIsScannedAndTransactional() {
        // This bean comes from the component scan, not from a Bean method.
        assertTrue(context.getBean(ScannedRepository.class).inTransaction());
    }
}
