package tortevel;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Reads the TorteVel balances cached on the device. Only the "401k" balances are cached (as JSON
 * in DbResponse 13, written by Retirement401kSync); any other type, a missing row or a row
 * that cannot be parsed gives null.
 */
public final class TorteVelManager {

    private static final long BALANCES_401K_ID = 13L;

    private TorteVelManager() {
    }

    public static TorteVelBalancesResponse getTorteVelBalances(String type) {
        if (!"401k".equalsIgnoreCase(type)) {
            return null;
        }
        DbResponse cached = DbUtils.loadById(DbResponse.class, BALANCES_401K_ID);
        if (cached == null || cached.getResponse() == null) {
            return null;
        }
        try {
            return new Gson().fromJson(cached.getResponse(), TorteVelBalancesResponse.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
