package game;

// Three seats and one deck: 17 cards each and a kitty of 3.
public class AiStrategyBasic extends AiPlayer {
   public AiStrategyBasic() {
      super(3, 1, 17, 3);
   }
}
