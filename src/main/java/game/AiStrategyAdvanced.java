package game;

// Four seats and two decks: 25 cards each and a kitty of 8.
public class AiStrategyAdvanced extends AiPlayer {
   public AiStrategyAdvanced() {
      super(4, 2, 25, 8);
   }
}
