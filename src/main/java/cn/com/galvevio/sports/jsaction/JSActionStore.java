/*
 * Registry that maps bridge action keys to BaseJSAction subclasses. Each private getter carries a
 * JSActionAnnotation key and returns the class to instantiate. JSActionManager reads these
 * annotations reflectively, creates a store instance and invokes the matching getter; no code in
 * this class calls them directly.
 */
package cn.com.galvevio.sports.jsaction;

/**
 * Description: JsAction集合
 */
public class JSActionStore {
  /**
   * The first five keys are used only here. The public keys below are also the names
   * JSActionManager produces when it maps "scheme" messages.
   */
  private static final String LOGIN="login";
    private static final String SHARE="share";
  private static final String COMMENT="comment";
  private static final String OPEN_COMMENT="open_comment";
  private static final String COLLECTION="collection";
    public static final String NEWS="news";
    public static final String PHOTO="photo";
    public static final String VIDEO="video";
    public static final String MATCH="match";
    public static final String TEAM="team";
    public static final String TEAMER="teamer";
    public static final String GAME_TRACE="game_trace";

  /**
   * To add an action, add a getter with a unique key; for a duplicate key, every matching getter's
   * action would run.
   */
  @JSActionAnnotation(action = LOGIN)
  private Class getLoginAction(){
    return ActionLogin.class;
  }
    @JSActionAnnotation(action = SHARE)
    private Class getShareAction(){
        return ActionShare.class;
    }

  @JSActionAnnotation(action = COMMENT)
  private Class getCommentAction(){
    return ActionComment.class;
  }

  @JSActionAnnotation(action = OPEN_COMMENT)
  private Class getOpenCommentAction(){
    return ActionOpenComment.class;
  }

  @JSActionAnnotation(action = COLLECTION)
  private Class getCollectionAction(){
    return ActionCollection.class;
  }
    /**
     * These literal keys equal the public constants above, which the manager's mapping uses, so
     * changing one without the other breaks dispatch for that page type.
     */
    @JSActionAnnotation(action = "news")
    private Class getNewsAction(){
        return ActionGoToNews.class;
    }
    @JSActionAnnotation(action = "photo")
    private Class getPhotoAction(){
        return ActionGoToPhoto.class;
    }
    @JSActionAnnotation(action = "video")
    private Class getVideoAction(){
        return ActionGoToVideo.class;
    }
    @JSActionAnnotation(action = "match")
    private Class getMatchAction(){
        return ActionGoToMatch.class;
    }
    @JSActionAnnotation(action = "team")
    private Class getTeamAction(){
        return ActionGoToTeam.class;
    }
    @JSActionAnnotation(action = "teamer")
    private Class getTeamerAction(){
        return ActionGoToTeamer.class;
    }
    @JSActionAnnotation(action = "game_trace")
    private Class getGameTraceAction(){
        return ActionGoToGameTrace.class;
    }

}
