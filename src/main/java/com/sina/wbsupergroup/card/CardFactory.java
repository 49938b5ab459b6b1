/*
 * Maps integer card types to a data model class and a view class, and builds instances of both by
 * reflection. One shared instance, created lazily through the nested holder, fills both maps in
 * its private constructor by calling register for each type. Callers turn a JSON object into a
 * model with getPageCardInfo, which needs a public constructor taking JSONObject. They then get a
 * view from one of the getBaseCardView overloads, which needs a public constructor taking
 * WeiboContext. Construction failures are printed and swallowed: a model lookup then yields null,
 * while a view lookup yields an empty placeholder view.
 */
package com.sina.wbsupergroup.card;

import android.view.View;

import com.sina.wbsupergroup.card.model.AirborneCard;
import com.sina.wbsupergroup.card.model.AirborneTitleCard;
import com.sina.wbsupergroup.card.model.Card1052;
import com.sina.wbsupergroup.card.model.CardAirBorne;
import com.sina.wbsupergroup.card.model.CardAvatarContainer;
import com.sina.wbsupergroup.card.model.CardCollection;
import com.sina.wbsupergroup.card.model.CardContainer;
import com.sina.wbsupergroup.card.model.CardCyclePager;
import com.sina.wbsupergroup.card.model.CardDoubleCRModel;
import com.sina.wbsupergroup.card.model.CardDynamicTag;
import com.sina.wbsupergroup.card.model.CardEmptyContent;
import com.sina.wbsupergroup.card.model.CardFansLevel;
import com.sina.wbsupergroup.card.model.CardFilter;
import com.sina.wbsupergroup.card.model.CardFollowContainer;
import com.sina.wbsupergroup.card.model.CardLocal;
import com.sina.wbsupergroup.card.model.CardLoop;
import com.sina.wbsupergroup.card.model.CardMatchSchedule;
import com.sina.wbsupergroup.card.model.CardMblog;
import com.sina.wbsupergroup.card.model.CardModel1039;
import com.sina.wbsupergroup.card.model.CardModel1040;
import com.sina.wbsupergroup.card.model.CardModel1041;
import com.sina.wbsupergroup.card.model.CardModel1042;
import com.sina.wbsupergroup.card.model.CardModel1043;
import com.sina.wbsupergroup.card.model.CardPicSlide;
import com.sina.wbsupergroup.card.model.CardPicText;
import com.sina.wbsupergroup.card.model.CardSingleButton;
import com.sina.wbsupergroup.card.model.CardTimeLineFollow;
import com.sina.wbsupergroup.card.model.CardTimeLineMblog;
import com.sina.wbsupergroup.card.model.CardTimeLinePic;
import com.sina.wbsupergroup.card.model.CardTitleDesc;
import com.sina.wbsupergroup.card.model.CardTopRank;
import com.sina.wbsupergroup.card.model.CardTopicBorad;
import com.sina.wbsupergroup.card.model.CardTopicFollow;
import com.sina.wbsupergroup.card.model.CardTopicFollowRecycler;
import com.sina.wbsupergroup.card.model.CardUserMission;
import com.sina.wbsupergroup.card.model.CardUserState;
import com.sina.wbsupergroup.card.model.InterestCollectionCard;
import com.sina.wbsupergroup.card.model.SubCardTopicItem;
import com.sina.wbsupergroup.card.sdk.model.CardGroup;
import com.sina.wbsupergroup.card.sdk.model.CardTopList;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.card.sdk.view.CardAirborneItemView;
import com.sina.wbsupergroup.card.view.CardAirborneContentView;
import com.sina.wbsupergroup.card.view.CardAirborneTitleView;
import com.sina.wbsupergroup.card.view.CardAvatarContainerView;
import com.sina.wbsupergroup.card.view.CardCollectionView;
import com.sina.wbsupergroup.card.view.CardContainerView;
import com.sina.wbsupergroup.card.view.CardCyclePagerView;
import com.sina.wbsupergroup.card.view.CardDoubleCRView;
import com.sina.wbsupergroup.card.view.CardDynamicTagView;
import com.sina.wbsupergroup.card.view.CardEmptyContentView;
import com.sina.wbsupergroup.card.view.CardFansView;
import com.sina.wbsupergroup.card.view.CardFilterView;
import com.sina.wbsupergroup.card.view.CardFollowContainerView;
import com.sina.wbsupergroup.card.view.CardGroupView;
import com.sina.wbsupergroup.card.view.CardLocalView;
import com.sina.wbsupergroup.card.view.CardLoopView;
import com.sina.wbsupergroup.card.view.CardMatchScheduleView;
import com.sina.wbsupergroup.card.view.CardMblogView;
import com.sina.wbsupergroup.card.view.CardPicSlideView;
import com.sina.wbsupergroup.card.view.CardPicTextView;
import com.sina.wbsupergroup.card.view.CardSingleButtonView;
import com.sina.wbsupergroup.card.view.CardTLFollowView;
import com.sina.wbsupergroup.card.view.CardTimeLinePicView;
import com.sina.wbsupergroup.card.view.CardTimeMblogView;
import com.sina.wbsupergroup.card.view.CardTitleDescView;
import com.sina.wbsupergroup.card.view.CardTopListView;
import com.sina.wbsupergroup.card.view.CardTopRankView;
import com.sina.wbsupergroup.card.view.CardTopicBoardView;
import com.sina.wbsupergroup.card.view.CardTopicFollowRecyclerView;
import com.sina.wbsupergroup.card.view.CardTopicFollowView;
import com.sina.wbsupergroup.card.view.CardUserMissionView;
import com.sina.wbsupergroup.card.view.CardUserStateView;
import com.sina.wbsupergroup.card.view.CardView1039;
import com.sina.wbsupergroup.card.view.CardView1040;
import com.sina.wbsupergroup.card.view.CardView1041;
import com.sina.wbsupergroup.card.view.CardView1042;
import com.sina.wbsupergroup.card.view.CardView1043;
import com.sina.wbsupergroup.card.view.CardView1052;
import com.sina.wbsupergroup.card.view.InterestCollectionCardView;
import com.sina.wbsupergroup.card.view.SubCardTopicItemView;
import com.sina.weibo.wcff.WeiboContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CardFactory implements ICardFactory {

    private static final String TAG = "CardFactory";

    /**
     * Model classes keyed by card type, filled only by register and read by getPageCardInfo; a
     * type missing here, or mapped to null, makes getPageCardInfo return null.
     */
    private Map<Integer, Class<? extends PageCardInfo>> pageCardInfoConfig = new HashMap<>();
    /**
     * View classes keyed by card type, kept in step with pageCardInfoConfig by register; a missing
     * entry makes the three-argument getBaseCardView fall back to a placeholder.
     */
    private Map<Integer, Class<? extends BaseCardView>> pageCardViewConfig = new HashMap<>();

    /**
     * Holds the largest cardType ever passed to register, starting from Integer.MIN_VALUE so the
     * first registration always replaces it; after the constructor's list it is 1055, the highest
     * type registered there.
     */
    private int CARD_TYPE_COUNT = Integer.MIN_VALUE;

    /**
     * Holder idiom: the JVM initializes this class, and so builds the factory, only on the first
     * getInstance call, and class initialization runs once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static ICardFactory instance = new CardFactory();
    }

    public static ICardFactory getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public BaseCardView getBaseCardView(WeiboContext context, int cardType) {
        // Passes no model, so the view chosen depends only on cardType; like the three-argument
        // overload it never returns null.
        return getBaseCardView(context, null, cardType);
    }


    @Override
    public int getCardTypeCount() {
        return CARD_TYPE_COUNT;
    }

    @Override
    public PageCardInfo getPageCardInfo(JSONObject jsonObject, int cardType) {
        // An unknown type gives a null class here and skips straight to the final return, which
        // yields null.
        Class<? extends PageCardInfo> infoClass = pageCardInfoConfig.get(cardType);
        PageCardInfo info = null;
        if (infoClass != null) {
            try {
                // getConstructor finds only a public constructor with exactly this parameter type;
                // a model class without one lands in the NoSuchMethodException branch.
                Constructor infoConstructor = infoClass.getConstructor(JSONObject.class);
                if (infoConstructor != null) {
                    // Any exception thrown inside the model constructor, such as a
                    // WeiboParseException from parsing, arrives wrapped in
                    // InvocationTargetException and leaves info null.
                    info = (PageCardInfo) infoConstructor.newInstance(jsonObject);
                }
            } catch (NoSuchMethodException e) {
                // Each failure branch only prints the stack trace, so the caller sees null without
                // the cause.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // A model that was built but reports isValid false is discarded too, so a non-null result
        // is always a constructed model that passed isValid.
        return (info == null || !info.isValid()) ? null : info;
    }

    /**
     * Registers or replaces the pair for cardType; HashMap.put overwrites, so registering the same
     * type twice keeps only the last classes given.
     */
    public void register(int cardType, Class<? extends PageCardInfo> pageCardInfoClass, Class<? extends BaseCardView> pageCardViewClass) {

        // Only ever raises the value, so registration order does not matter: registering 66 or 999
        // after 1000 leaves it at 1000 or higher.
        if (cardType > CARD_TYPE_COUNT) {
            CARD_TYPE_COUNT = cardType;
        }
        pageCardInfoConfig.put(cardType, pageCardInfoClass);
        pageCardViewConfig.put(cardType, pageCardViewClass);
    }

    private CardFactory() {
        // Each call below pairs a JSON model with its view for one card type; types are not
        // registered in numeric order, and gaps such as 1006 stay unmapped.
        register(1000, CardGroup.class, CardGroupView.class);
        register(1001, CardTitleDesc.class, CardTitleDescView.class);
        register(1002, CardTopicBorad.class, CardTopicBoardView.class);
        register(1003, CardTopicFollow.class, CardTopicFollowView.class);
        register(1004, CardPicSlide.class, CardPicSlideView.class);
        register(1005, CardFilter.class, CardFilterView.class);
        register(1012, CardUserMission.class, CardUserMissionView.class);
        register(1013, CardTopicFollowRecycler.class, CardTopicFollowRecyclerView.class);
        register(1015, CardTimeLineFollow.class, CardTLFollowView.class);
        register(1008, CardTimeLinePic.class, CardTimeLinePicView.class);
        register(1010, CardUserState.class, CardUserStateView.class);
        register(1011, CardSingleButton.class, CardSingleButtonView.class);
        register(1014, CardEmptyContent.class, CardEmptyContentView.class);
        register(1016, AirborneTitleCard.class, CardAirborneTitleView.class);
        register(1017, CardContainer.class, CardContainerView.class);
        register(1018, AirborneCard.class, CardAirborneItemView.class);
        register(1019, CardAirBorne.class, CardAirborneContentView.class);
        register(1020, CardLoop.class, CardLoopView.class);
        register(1021, CardFansLevel.class, CardFansView.class);
        register(1022, CardTopList.class, CardTopListView.class);
        register(1023, CardTopRank.class, CardTopRankView.class);
        register(1024, CardPicText.class, CardPicTextView.class);
        register(1025, CardFollowContainer.class, CardFollowContainerView.class);
        register(1026, CardAvatarContainer.class, CardAvatarContainerView.class);
        register(66, CardDynamicTag.class, CardDynamicTagView.class);
        register(1009, CardTimeLineMblog.class, CardTimeMblogView.class);
        register(1007, CardMblog.class, CardMblogView.class);
        register(1027, SubCardTopicItem.class, SubCardTopicItemView.class);
        register(999, CardLocal.class, CardLocalView.class);
        register(1033, CardDoubleCRModel.class, CardDoubleCRView.class);
        register(1035, InterestCollectionCard.class, InterestCollectionCardView.class);
        register(1048, CardCollection.class, CardCollectionView.class);
        register(1049, CardCyclePager.class, CardCyclePagerView.class);
        register(1052, Card1052.class, CardView1052.class);
        register(1039, CardModel1039.class, CardView1039.class);
        register(1040, CardModel1040.class, CardView1040.class);
        register(1041, CardModel1041.class, CardView1041.class);
        register(1042, CardModel1042.class, CardView1042.class);
        register(1043, CardModel1043.class, CardView1043.class);
        register(1055, CardMatchSchedule.class, CardMatchScheduleView.class);
    }

    @Override
    public BaseCardView getBaseCardView(WeiboContext context, PageCardInfo pageCardInfo) {
        // Unlike the other overloads this returns null for a null model; otherwise the model's own
        // getCardType picks the view class.
        return pageCardInfo == null ? null : getBaseCardView(context, pageCardInfo, pageCardInfo.getCardType());
    }

    @Override
    public BaseCardView getBaseCardView(WeiboContext context, PageCardInfo pageCardInfo, int cardType) {
        // Only cardType is looked up here; the model argument plays no part in choosing or
        // constructing the view.
        Class<? extends BaseCardView> pageCardViewClass = pageCardViewConfig.get(cardType);
        BaseCardView pageCardView = null;
        if (pageCardViewClass != null) {
            try {
                // Views need a public constructor taking exactly WeiboContext, and the new view
                // receives only the context.
                Constructor pageCardViewConstructor = pageCardViewClass.getConstructor(WeiboContext.class);
                if (pageCardViewConstructor != null) {
                    pageCardView = (BaseCardView) pageCardViewConstructor.newInstance(context);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Fall back to an empty placeholder view when the type is unknown or can't be built
        return pageCardView == null ? new BaseCardView(context) {
            @Override
            protected View initLayout() {
                // The placeholder's layout is a bare View on the context's activity and its update
                // does nothing, so the card takes a slot but shows no content.
                return new View(context.getActivity());
            }

            @Override
            protected void update() { }
        } : pageCardView;
    }
}
