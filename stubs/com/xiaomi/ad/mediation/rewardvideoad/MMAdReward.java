// Stand-in for the Xiaomi ad SDK (not the real one): the reward of a watched video.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
