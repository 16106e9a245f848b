// Stand-in for GroMore's (com.bytedance.msdk) RewardItem: whether the reward was granted.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();
}
