/*
 * Converts Rentaro auth, user, match, lobby, message, app-data and web-context objects to and from
 * PlayN Json.Object trees, with one JsonAdapter constant per type. Every adapter maps a null input
 * to null, and builds output with PlayN.json().createObject(). Composite adapters delegate to
 * other constants: credentials to the user and Facebook credential adapters, matches to the
 * match-request and user adapters, and lobby messages to the game-invite adapter. Polymorphic
 * types pick a subtype adapter by runtime class when writing, and by a string tag key when
 * reading. Several adapters use constants declared later in the file; this works because those
 * references run inside method bodies, after all static fields are initialized.
 */
package com.rentaro.impl.net.client;

import com.rentaro.auth.AuthToken;
import com.rentaro.auth.Credentials;
import com.rentaro.auth.FacebookCredentials;
import com.rentaro.auth.UserCredentials;
import com.rentaro.impl.alpha.appdata.UserAppData;
import com.rentaro.impl.json.JavaToJson;
import com.rentaro.impl.json.JsonAdapter;
import com.rentaro.impl.net.WebContext;
import com.rentaro.lobby.GameInviteMsg;
import com.rentaro.lobby.LobbyMsg;
import com.rentaro.lobby.LobbyMsgType;
import com.rentaro.match.ChosenMatchRequest;
import com.rentaro.match.FriendMatchRequest;
import com.rentaro.match.MatchRequest;
import com.rentaro.match.MatchType;
import com.rentaro.match.PlayerMatchType;
import com.rentaro.match.RandomMatchRequest;
import com.rentaro.match.RentaroMatch;
import com.rentaro.msg.Msg;
import com.rentaro.user.FacebookAccount;
import com.rentaro.user.FacebookProfile;
import com.rentaro.user.RentaroAccount;
import com.rentaro.user.RentaroUser;
import com.rentaro.user.UserEmail;
import com.rentaro.user.validators.EmailValidator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import playn.core.Json;
import playn.core.PlayN;

/**
 * Adaptors for creating and interpreting JSON content unique to the Rentaro architecture.
 */
public final class RentaroJsonAdapters {
  
  /**
   * Writes tokenValue and rentaroId unconditionally, and fromJson reads back the same two keys, so
   * the key names must stay identical in both methods.
   */
  public static final JsonAdapter<AuthToken> AUTH_TOKEN =
      new JsonAdapter<AuthToken>() {
        @Override
        public final Json.Object toJsonObject(AuthToken input) {
          if (input == null) {
            return null;
          }
          Json.Object jsonObject = PlayN.json().createObject();
          jsonObject.put("tokenValue", input.getTokenValue());
          jsonObject.put("rentaroId", input.getRentaroId());
          return jsonObject;
        }
        
        @Override
        public final AuthToken fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          String tokenValue = input.getString("tokenValue");
          String rentaroId = input.getString("rentaroId");
          return new AuthToken(tokenValue, rentaroId);
        }
  };

  /**
   * Wraps exactly one credential kind under a named sub-object, delegating the inner fields to
   * USER_CREDENTIALS or FACEBOOK_CREDENTIALS.
   */
  public static final JsonAdapter<Credentials> CREDENTIALS =
      new JsonAdapter<Credentials>() {
        @Override
        public final Json.Object toJsonObject(Credentials input) {
          if (input == null) {
            return null;
          }
          Json.Object jsonObject = PlayN.json().createObject();
          // Both branches can run, so an input holding both credential kinds yields an object with
          // both keys, and fromJson then keeps only the user credentials.
          if (input.hasUserCredentials()) {
            jsonObject.put("userCredentials",
                USER_CREDENTIALS.toJsonObject(input.getUserCredentials()));
          }
          if (input.hasFacebookCredentials()) {
            jsonObject.put("facebookCredentials",
                FACEBOOK_CREDENTIALS.toJsonObject(input.getFacebookCredentials()));
          }
          return jsonObject;
        }
        
        @Override
        public final Credentials fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          // isObject requires the key to hold an object, so a key holding a string or number falls
          // through. User credentials take priority over Facebook ones, and an object with neither
          // key decodes to null rather than throwing.
          if (input.isObject("userCredentials")) {
            UserCredentials userCredentials = USER_CREDENTIALS.fromJson(input.getObject(
                "userCredentials"));
            return new Credentials(userCredentials);
          } else if (input.isObject("facebookCredentials")) {
            FacebookCredentials facebookCredentials = FACEBOOK_CREDENTIALS.fromJson(input.getObject(
                "facebookCredentials"));
            return new Credentials(facebookCredentials);
          } else {
            return null;
          }
        }
      };
  
  /**
   * The access token is optional on write. The constructor takes accessToken first and then id and
   * name, which differs from the order the keys are read.
   */
  public static final JsonAdapter<FacebookAccount> FACEBOOK_ACCOUNT =
      new JsonAdapter<FacebookAccount>() {
        @Override
        public final Json.Object toJsonObject(FacebookAccount input) {
          if (input == null) {
            return null;
          }
          Json.Object jsonObject = PlayN.json().createObject();
          jsonObject.put("id", input.getId());
          jsonObject.put("name", input.getName());
          // Omitted when hasAccessToken is false, so decoding such an object reads accessToken
          // from a key that was never written.
          if (input.hasAccessToken()) {
            jsonObject.put("accessToken", input.getAccessToken());
          }
          return jsonObject;
        }
        
        @Override
        public final FacebookAccount fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          String id = input.getString("id");
          String name = input.getString("name");
          String accessToken = input.getString("accessToken");
          return new FacebookAccount(accessToken, id, name);
        }
  };
  
  /**
   * Unlike FACEBOOK_ACCOUNT, this adapter always writes both id and accessToken, and its
   * constructor takes id before accessToken.
   */
  public static final JsonAdapter<FacebookCredentials> FACEBOOK_CREDENTIALS =
      new JsonAdapter<FacebookCredentials>() {
        @Override
        public final Json.Object toJsonObject(FacebookCredentials input) {
          if (input == null) {
            return null;
          }
          Json.Object jsonObject = PlayN.json().createObject();
          jsonObject.put("id", input.getId());
          jsonObject.put("accessToken", input.getAccessToken());
          return jsonObject;
        }
        
        @Override
        public final FacebookCredentials fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          String id = input.getString("id");
          String accessToken = input.getString("accessToken");
          return new FacebookCredentials(id, accessToken);
        }
      };
  
  /**
   * Carries only id and name; RENTARO_USER writes its fb field with this adapter.
   */
  public static final JsonAdapter<FacebookProfile> FACEBOOK_PROFILE =
      new JsonAdapter<FacebookProfile>() {
        @Override
        public final Json.Object toJsonObject(FacebookProfile input) {
          if (input == null) {
            return null;
          }
          Json.Object jsonObject = PlayN.json().createObject();
          jsonObject.put("id", input.getId());
          jsonObject.put("name", input.getName());
          return jsonObject;
        }
        
        @Override
        public final FacebookProfile fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          String id = input.getString("id");
          String name = input.getString("name");
          return new FacebookProfile(id, name);
        }
      };

  public static final JsonAdapter<GameInviteMsg> GAME_INVITE_MSG =
      new JsonAdapter<GameInviteMsg>() {
        @Override
        public final Json.Object toJsonObject(GameInviteMsg input) {
          if (input == null) {
            return null;
          }
          Json.Object jsonObject = PlayN.json().createObject();
          // The type key is what LOBBY_MSG reads to route a lobby object here. This adapter's own
          // fromJson never reads it back, since the GameInviteMsg constructor takes no message
          // type.
          jsonObject.put("type", input.getMsgType().toString());
          jsonObject.put("matchType", input.getMatchType().toString());
          // The long time is stored as decimal text rather than a JSON number, for example
          // 1700000000000 becomes "1700000000000", and fromJson reads it back with
          // JavaToJson.readLongAsString.
          jsonObject.put("creationTime", String.valueOf(input.getCreationTime()));
          jsonObject.put("channelId", input.getChannelId());
          jsonObject.put("sender", RENTARO_USER.toJsonObject(input.getSender()));
          return jsonObject;
        }
        
        @Override
        public final GameInviteMsg fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          // valueOf throws IllegalArgumentException for a name that is not a PlayerMatchType
          // constant. When this adapter is reached through LOBBY_MSG, that exception is caught
          // there and turned into null; a direct call propagates it.
          PlayerMatchType matchType = PlayerMatchType.valueOf(input.getString("matchType"));
          String channelId = input.getString("channelId");
          // The sender goes through RENTARO_USER in both directions, so its optional fields follow
          // that adapter's has-checks and its Facebook handling.
          RentaroUser sender = RENTARO_USER.fromJson(input.getObject("sender"));
          long creationTime = JavaToJson.readLongAsString(input, "creationTime");
          return new GameInviteMsg(matchType, channelId, sender, creationTime);
        }
      };

  /**
   * Package-private, so other packages reach it only through MATCH_REQUEST. The matchType tag it
   * writes is what MATCH_REQUEST.fromJson switches on, and this adapter's own fromJson ignores
   * that tag.
   */
  static final JsonAdapter<FriendMatchRequest> FRIEND_MATCH_REQUEST =
      new JsonAdapter<FriendMatchRequest>() {
        @Override
        public final Json.Object toJsonObject(FriendMatchRequest input) {
          if (input == null) {
            return null;
          }
          Json.Object jsonObject = PlayN.json().createObject();
          jsonObject.put("matchType", MatchType.FRIEND_MATCH.toString());
          jsonObject.put("inviterId", input.getInviterId());
          jsonObject.put("inviteeFbId", input.getInviteeFbId());
          return jsonObject;
        }
        
        @Override
        public final FriendMatchRequest fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          String inviterId = input.getString("inviterId");
          String inviteeFbId = input.getString("inviteeFbId");
          return new FriendMatchRequest(inviterId, inviteeFbId);
        }
      };

  public static final JsonAdapter<LobbyMsg> LOBBY_MSG =
      new JsonAdapter<LobbyMsg>() {
        // A null input survives the cast, and GAME_INVITE_MSG then returns null for it.
        @Override
        public final Json.Object toJsonObject(LobbyMsg input) {
          // Game invites are the only lobby messages.
          return GAME_INVITE_MSG.toJsonObject((GameInviteMsg) input);
        }
        
        @Override
        public final LobbyMsg fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          // Two failures both end up as IllegalArgumentException and map to null here instead of
          // propagating: an unknown type name in valueOf, and a bad PlayerMatchType inside
          // GAME_INVITE_MSG.fromJson.
          try {
            LobbyMsgType msgType = LobbyMsgType.valueOf(input.getString("type"));
            switch (msgType) {
            case GAME_INVITE:
              return GAME_INVITE_MSG.fromJson(input);
            default:
              return null;
            }
          } catch (IllegalArgumentException e) {
            return null;
          }
        }
      };

  /**
   * Polymorphic entry point for the random, friend and chosen request kinds. Writing picks a
   * subtype adapter by runtime class, and reading picks one by the matchType tag each subtype
   * adapter writes. Adding a request kind therefore needs a branch in both methods and a matching
   * tag in the new adapter's toJsonObject.
   */
  public static final JsonAdapter<MatchRequest> MATCH_REQUEST =
      new JsonAdapter<MatchRequest>() {
        @Override
        public final Json.Object toJsonObject(MatchRequest input) {
          if (input == null) {
            return null;
          }
          if (input instanceof RandomMatchRequest) {
            return RANDOM_MATCH_REQUEST.toJsonObject((RandomMatchRequest) input);
          } else if (input instanceof FriendMatchRequest) {
            return FRIEND_MATCH_REQUEST.toJsonObject((FriendMatchRequest) input);
          } else if (input instanceof ChosenMatchRequest) {
            return CHOSEN_MATCH_REQUEST.toJsonObject((ChosenMatchRequest) input);
          } else {
            // A MatchRequest of any other class stops here with an AssertionError instead of
            // producing an untagged object.
            throw new AssertionError();
          }
        }
        
        @Override
        public final MatchRequest fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          // An unknown matchType name makes valueOf throw IllegalArgumentException. Unlike in
          // LOBBY_MSG, nothing here catches it, so it reaches the caller.
          MatchType matchType = MatchType.valueOf(input.getString("matchType"));
          switch (matchType) {
          case CHOSEN_MATCH:
            return CHOSEN_MATCH_REQUEST.fromJson(input);
          case RANDOM_MATCH:
            return RANDOM_MATCH_REQUEST.fromJson(input);
          case FRIEND_MATCH:
            return FRIEND_MATCH_REQUEST.fromJson(input);
          default:
            throw new AssertionError();
          }
        }
      };

  /**
   * Flat message envelope. The sequence number is not a constructor argument, so fromJson applies
   * it after construction.
   */
  public static final JsonAdapter<Msg> MSG =
      new JsonAdapter<Msg>() {
        @Override
        public final Json.Object toJsonObject(Msg input) {
          if (input == null) {
            return null;
          }
          Json.Object jsonObject = PlayN.json().createObject();
          jsonObject.put("receiverId", input.getReceiverId());
          jsonObject.put("channelId", input.getChannelId());
          jsonObject.put("senderId", input.getSenderId());
          jsonObject.put("payload", input.getPayload());
          // The sequence number is written and read as an int under the short key seq, so both
          // methods must keep that key name.
          jsonObject.put("seq", input.getSequenceNumber());
          return jsonObject;
        }
        
        @Override
        public final Msg fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          String receiverId = input.getString("receiverId");
          String channelId = input.getString("channelId");
          String senderId = input.getString("senderId");
          String payload = input.getString("payload");
          Msg msg = new Msg(receiverId, channelId, senderId, payload);
          msg.setSequenceNumber(input.getInt("seq"));
          return msg;
        }
      };

  static final JsonAdapter<RandomMatchRequest> RANDOM_MATCH_REQUEST =
      new JsonAdapter<RandomMatchRequest>() {
        @Override
        public final Json.Object toJsonObject(RandomMatchRequest input) {
          if (input == null) {
            return null;
          }
          // The written keys must match what fromJson reads, and matchType must be RANDOM_MATCH
          // for MATCH_REQUEST to route the object back here.
          Json.Object jsonObject = PlayN.json().createObject();
          jsonObject.put("matchType", MatchType.RANDOM_MATCH.toString());
          jsonObject.put("minPlayerCount", input.getMinPlayerCount());
          jsonObject.put("maxPlayerCount", input.getMaxPlayerCount());
          // Stored as decimal text, the same way as the game invite creation time, and read back
          // with JavaToJson.readLongAsString.
          jsonObject.put("creationTime", String.valueOf(input.getCreationTimeMillis()));
          String matchFields = input.getMatchFields();
          // matchFields is written only when non-null, so a decoded request gets whatever
          // getString returns for the absent key.
          if (matchFields != null) {
            jsonObject.put("matchFields", matchFields);
          }
          // robotsAllowed is written only when true. A round trip therefore keeps false only if
          // getBoolean reads the missing key as false.
          if (input.isRobotsAllowed()) {
            jsonObject.put("robotsAllowed", input.isRobotsAllowed());
          }
          jsonObject.put("version", input.getVersion());
          return jsonObject;
        }
        
        @Override
        public final RandomMatchRequest fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          int minPlayerCount = input.getInt("minPlayerCount");
          int maxPlayerCount = input.getInt("maxPlayerCount");
          String matchFields = input.getString("matchFields");
          boolean robotsAllowed = input.getBoolean("robotsAllowed");
          long creationTime = JavaToJson.readLongAsString(input, "creationTime");
          int version = input.getInt("version");
          return new RandomMatchRequest(minPlayerCount, maxPlayerCount, matchFields, robotsAllowed,
              creationTime, version);
        }
      };

  /**
   * Nests users and match requests inside one match object, reusing RENTARO_USER for the players
   * and MATCH_REQUEST for the per-key requests.
   */
  public static final JsonAdapter<RentaroMatch> RENTARO_MATCH =
      new JsonAdapter<RentaroMatch>() {
        @Override
        public final Json.Object toJsonObject(RentaroMatch input) {
          if (input == null) {
            return null;
          }
          Json json = PlayN.json();
          Json.Object jsonObject = json.createObject();
          // id is optional on write, while fromJson reads it unconditionally and passes it to the
          // constructor.
          if (input.hasId()) {
            jsonObject.put("id", input.getId());
          }
          // Match requests are nested as one object keyed by the map's keys, for example {"a":
          // {...}, "b": {...}}. Each value is encoded by MATCH_REQUEST and so carries its own
          // matchType tag.
          Json.Object matchRequests = json.createObject();
          for (Map.Entry<String, MatchRequest> entry : input.getMatchRequests()) {
            matchRequests.put(entry.getKey(), MATCH_REQUEST.toJsonObject(entry.getValue()));
          }
          jsonObject.put("matchRequests", matchRequests);
          // Players go out as an array in the collection's iteration order. turnOrder keeps list
          // order, so the order of play survives only through turnOrder.
          jsonObject.put("players", RENTARO_USER.toJsonArray(input.getPlayers()));
          jsonObject.put("turnOrder", JavaToJson.fromStringList(input.getTurnOrder()));
          return jsonObject;
        }
        
        @Override
        public final RentaroMatch fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          String id = input.getString("id");
          List<RentaroUser> players = RENTARO_USER.fromJsonArray(input.getArray("players"));
          Map<String, MatchRequest> matchRequests = new HashMap<String, MatchRequest>();
          // Requires the matchRequests key to hold an object. Each value is decoded through
          // MATCH_REQUEST, so every nested object needs a valid matchType tag.
          Json.Object matchRequestsObject = input.getObject("matchRequests");
          for (String key : matchRequestsObject.keys()) {
            Json.Object matchRequestObject = matchRequestsObject.getObject(key);
            matchRequests.put(key, MATCH_REQUEST.fromJson(matchRequestObject));
          }
          List<String> turnOrder = JavaToJson.toStringList(input.getArray("turnOrder"));
          // Wrapping the decoded list in a HashSet drops array order and merges entries that
          // RentaroUser equality treats as the same user.
          return new RentaroMatch(id, new HashSet<RentaroUser>(players), matchRequests, turnOrder);
        }
      };

  public static final JsonAdapter<RentaroUser> RENTARO_USER =
      new JsonAdapter<RentaroUser>() {
        @Override
        public final Json.Object toJsonObject(RentaroUser input) {
          if (input == null) {
            return null;
          }
          Json.Object jsonObject = PlayN.json().createObject();
          // Each field is written only when its has-check passes, so an absent field produces no
          // key at all rather than an entry with a null value.
          if (input.hasId()) {
            jsonObject.put("id", input.getId());
          }
          if (input.hasName()) {
            jsonObject.put("name", input.getName());
          }
          if (input.hasUsername()) {
            jsonObject.put("username", input.getUsername());
          }
          if (input.hasPicture()) {
            jsonObject.put("picture", input.getPicture());
          }
          if (input.hasFb()) {
            // fb is written with FACEBOOK_PROFILE, which carries only id and name, but is read
            // back below with FACEBOOK_ACCOUNT. The decoded account's access token therefore comes
            // from a key this method never writes.
            jsonObject.put("fb", FACEBOOK_PROFILE.toJsonObject(input.getFb()));
          }
          return jsonObject;
        }
        
        @Override
        public final RentaroUser fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          String id = input.getString("id");
          String name = input.getString("name");
          String username = input.getString("username");
          String picture = input.getString("picture");
          // If getObject yields null for a missing fb key, FACEBOOK_ACCOUNT returns null and the
          // user is built without a Facebook account.
          FacebookAccount fb = FACEBOOK_ACCOUNT.fromJson(input.getObject("fb"));
          return new RentaroUser(id, name, username, picture, fb);
        }
      };

  /**
   * Same optional-field pattern as RENTARO_USER, with password and email added. Unlike
   * RENTARO_USER, it writes fb with FACEBOOK_ACCOUNT, so a present access token survives a round
   * trip.
   */
  public static final JsonAdapter<RentaroAccount> RENTARO_ACCOUNT =
      new JsonAdapter<RentaroAccount>() {
        @Override
        public final Json.Object toJsonObject(RentaroAccount input) {
          if (input == null) {
            return null;
          }
          Json.Object jsonObject = PlayN.json().createObject();
          if (input.hasId()) {
            jsonObject.put("id", input.getId());
          }
          if (input.hasName()) {
            jsonObject.put("name", input.getName());
          }
          if (input.hasUsername()) {
            jsonObject.put("username", input.getUsername());
          }
          if (input.hasPassword()) {
            jsonObject.put("password", input.getPassword());
          }
          if (input.hasEmail()) {
            jsonObject.put("email", input.getEmail());
          }
          if (input.hasPicture()) {
            jsonObject.put("picture", input.getPicture());
          }
          if (input.hasFb()) {
            jsonObject.put("fb", FACEBOOK_ACCOUNT.toJsonObject(input.getFb()));
          }
          return jsonObject;
        }
        
        @Override
        public final RentaroAccount fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          String id = input.getString("id");
          String name = input.getString("name");
          String username = input.getString("username");
          String password = input.getString("password");
          String email = input.getString("email");
          String picture = input.getString("picture");
          FacebookAccount fb = FACEBOOK_ACCOUNT.fromJson(input.getObject("fb"));
          return new RentaroAccount(id, name, username, password, email, picture, fb);
        }
      };

  /**
   * data is carried as one string value, so any structure inside it is opaque to this adapter and
   * must be parsed by the caller.
   */
  public static final JsonAdapter<UserAppData> USER_APP_DATA =
      new JsonAdapter<UserAppData>() {
        @Override
        public final Json.Object toJsonObject(UserAppData input) {
          if (input == null) {
            return null;
          }
          Json.Object jsonObject = PlayN.json().createObject();
          jsonObject.put("userId", input.getUserId());
          jsonObject.put("appKey", input.getAppKey());
          jsonObject.put("data", input.getData());
          return jsonObject;
        }
        
        @Override
        public final UserAppData fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          String userId = input.getString("userId");
          String appKey = input.getString("appKey");
          String data = input.getString("data");
          return new UserAppData(userId, appKey, data);
        }
      };

  /**
   * Writes username and password unconditionally; CREDENTIALS nests this object under its
   * userCredentials key.
   */
  public static final JsonAdapter<UserCredentials> USER_CREDENTIALS =
      new JsonAdapter<UserCredentials>() {
        @Override
        public final Json.Object toJsonObject(UserCredentials input) {
          if (input == null) {
            return null;
          }
          Json.Object jsonObject = PlayN.json().createObject();
          jsonObject.put("username", input.getUsername());
          jsonObject.put("password", input.getPassword());
          return jsonObject;
        }
        
        @Override
        public final UserCredentials fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          String username = input.getString("username");
          String password = input.getString("password");
          return new UserCredentials(username, password);
        }
      };

  /**
   * Validates only on decode, so the two directions are not symmetric for malformed addresses.
   */
  public static final JsonAdapter<UserEmail> USER_EMAIL =
      new JsonAdapter<UserEmail>() {
        @Override
        public final Json.Object toJsonObject(UserEmail input) {
          if (input == null) {
            return null;
          }
          Json.Object jsonObject = PlayN.json().createObject();
          jsonObject.put("email", input.getEmail());
          return jsonObject;
        }
        
        @Override
        public final UserEmail fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          String email = input.getString("email");
          // toJsonObject writes any address, but fromJson returns null for one EmailValidator
          // rejects. A null result therefore means either no input or an invalid address, and
          // callers cannot tell the two apart.
          EmailValidator validator = new EmailValidator();
          if (validator.isValid(email)) {
            return new UserEmail(email);
          } else {
            return null;
          }
        }
      };

  /**
   * JSON key names come from getName on the TypedKeysRentaro keys, so renaming a key changes the
   * wire format. Only ACTOR, APP_KEY and AUTHN_TOKEN are carried, and any other entry in the
   * context is not written.
   */
  public static final JsonAdapter<WebContext> RENTARO_WEB_CONTEXT =
      new JsonAdapter<WebContext>() {
        @Override
        public final Json.Object toJsonObject(WebContext input) {
          if (input == null) {
            return null;
          }
          Json.Object jsonObject = PlayN.json().createObject();
          // Each put is guarded by contains, so a context without a given key produces no JSON key
          // for it.
          if (input.contains(TypedKeysRentaro.ACTOR)) {
            jsonObject.put(TypedKeysRentaro.ACTOR.getName(), input.get(TypedKeysRentaro.ACTOR));
          }
          if (input.contains(TypedKeysRentaro.APP_KEY)) {
            jsonObject.put(TypedKeysRentaro.APP_KEY.getName(), input.get(TypedKeysRentaro.APP_KEY));
          }
          if (input.contains(TypedKeysRentaro.AUTHN_TOKEN)) {
            jsonObject.put(TypedKeysRentaro.AUTHN_TOKEN.getName(),
                input.get(TypedKeysRentaro.AUTHN_TOKEN));
          }
          return jsonObject;
        }
        
        @Override
        public final WebContext fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          // A value is added to the builder only when getString gives non-null, which mirrors the
          // contains checks in toJsonObject. Reading in a different order from writing does not
          // matter, because the object is keyed by name.
          WebContext.Builder builder = new WebContext.Builder();
          String actorId = input.getString(TypedKeysRentaro.ACTOR.getName());
          if (actorId != null) {
            builder.put(TypedKeysRentaro.ACTOR, actorId);
          }
          String authnToken = input.getString(TypedKeysRentaro.AUTHN_TOKEN.getName());
          if (authnToken != null) {
            builder.put(TypedKeysRentaro.AUTHN_TOKEN, authnToken);
          }
          String appKey = input.getString(TypedKeysRentaro.APP_KEY.getName());
          if (appKey != null) {
            builder.put(TypedKeysRentaro.APP_KEY, appKey);
          }
          return builder.build();
        }
      };

  /**
   * Package-private like the other request adapters, and reached through MATCH_REQUEST, which
   * routes on the CHOSEN_MATCH tag written here.
   */
  static final JsonAdapter<ChosenMatchRequest> CHOSEN_MATCH_REQUEST =
      new JsonAdapter<ChosenMatchRequest>() {
        @Override
        public final Json.Object toJsonObject(ChosenMatchRequest input) {
          if (input == null) {
            return null;
          }
          Json.Object jsonObject = PlayN.json().createObject();
          jsonObject.put("matchType", MatchType.CHOSEN_MATCH.toString());
          // Opponent ids travel as a JSON string array converted by JavaToJson in both directions,
          // so their list order is kept.
          Json.Array opponentIds = JavaToJson.fromStringList(input.getOpponentIds());
          jsonObject.put("userId", input.getUserId());
          jsonObject.put("opponentIds", opponentIds);
          // Always written, so fromJson's getBoolean reads a stored value rather than relying on a
          // default for a missing key.
          jsonObject.put("serverCoordinatedMatch", input.isServerCoordinatedMatch());
          return jsonObject;
        }
        
        @Override
        public final ChosenMatchRequest fromJson(Json.Object input) {
          if (input == null) {
            return null;
          }
          String userId = input.getString("userId");
          List<String> opponentIds = JavaToJson.toStringList(input.getArray("opponentIds"));
          boolean serverCoordinatedMatch = input.getBoolean("serverCoordinatedMatch");
          return new ChosenMatchRequest(userId, opponentIds, serverCoordinatedMatch);
        }
      };
}
