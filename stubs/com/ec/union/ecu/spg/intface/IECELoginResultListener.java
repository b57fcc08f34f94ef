// Stand-in for the host SDK's login result listener.
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.UserInfo;

public interface IECELoginResultListener {

    void onSuccess(UserInfo userInfo);

    void onFailure(String msg);
}
