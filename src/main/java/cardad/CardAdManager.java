package cardad;

import com.global.data.NormalAdData;

import java.util.ArrayList;
import java.util.List;

import ads.helper.AdSettings;

/**
 * The card ads of the main page: the entries of the ad configuration that name a card position
 * (cardPosition above 0), in the order of their positions.
 */
public class CardAdManager {

    private static final CardAdManager INSTANCE = new CardAdManager();

    private CardAdManager() {
    }

    public static CardAdManager getInstance() {
        return INSTANCE;
    }

    /** The card ads of the current configuration; null while no configuration has come. */
    public List<NormalAdData> getCards() {
        if (AdSettings.adConfig == null || AdSettings.adConfig.getData() == null
                || AdSettings.adConfig.getData().getNormal() == null) {
            return null;
        }
        List<NormalAdData> cards = new ArrayList<>();
        for (NormalAdData data : AdSettings.adConfig.getData().getNormal()) {
            if (data.getCardPosition() > 0) {
                cards.add(data);
            }
        }
        cards.sort((a, b) -> Integer.compare(a.getCardPosition(), b.getCardPosition()));
        return cards;
    }
}
