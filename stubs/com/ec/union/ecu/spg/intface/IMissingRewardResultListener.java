// Stand-in for the host SDK's missing order listener; nothing calls it, so it has no members.
package com.ec.union.ecu.spg.intface;

public interface IMissingRewardResultListener {
}
