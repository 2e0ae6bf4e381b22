/*
 * Wraps a list of AccountVo entries. There is no setter, and the getter returns the list as held.
 */
package com.fenrimex.android.network.models.response.accounts;

import com.fenrimex.android.db.greendao.models.AccountVo;

import java.util.List;

public class MyAccountsResponse {

    private List<AccountVo> myAccounts;

    public List<AccountVo> getMyAccounts() {
        return myAccounts;
    }
}
