package com.socogame.playplus2;

/**
 * Stand-in for the PlayPlus platform's listener: the platform hands the game the model of a
 * challenge the player took.
 */
public interface ChallengeListener {
	void openGameModel(String gameModel);
}
