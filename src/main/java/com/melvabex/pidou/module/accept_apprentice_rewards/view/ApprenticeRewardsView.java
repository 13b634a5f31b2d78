package com.melvabex.pidou.module.accept_apprentice_rewards.view;

/**
 * 收徒悬赏
 */

public interface ApprenticeRewardsView {
}
