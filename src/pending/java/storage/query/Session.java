/*
 * A closable session that reads and writes KeyValuePair records by column and key, and builds
 * filterable queries from query text.
 */
package storage.query;

import java.io.Closeable;

import column.Column;

public interface Session extends Closeable {

    <C> KeyValuePair get(Column<C> col, C key);

    <C> void put(KeyValuePair pair, Column<C> col, C key);

    @Override
    void close();

    interface Query2{
        Query2 filter(KeyValuePair pair);

        RecordBuilder start();
    }

    Query2 createQuery(String queryText);
}
