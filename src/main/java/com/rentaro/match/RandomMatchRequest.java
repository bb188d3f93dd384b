package com.rentaro.match;

/**
 * Request for a random opponent; it is always server-coordinated.
 */
public final class RandomMatchRequest extends MatchRequest {

	private static final long serialVersionUID = 8314931917122602303L;

	/**
	 * Version 0 marks a request without a version, as the no-arg constructor produces. Only
	 * versions above 0 let RandomMatchStrategies use the server's turn order.
	 */
	public static final int UNSPECIFIED_VERSION = 0;
	
	public static final int CURRENT_VERSION = 1;
	
	public static final String MIN_PLAYER_COUNT = "minPlayerCount";

	public static final String MAX_PLAYER_COUNT = "maxPlayerCount";

	public static final String MATCH_FIELDS = "matchFields";

	public static final String ROBOTS_ALLOWED = "robotsAllowed";

	public static final String CREATION_TIME = "creationTime";

	public static final String VERSION = "version";

	private final int minPlayerCount;

	private final int maxPlayerCount;

	private final String matchFields;

	/**
	 * Whether this is a request for robot match, i.e. match where
	 * a user will be put together with a robot.
	 */
	private final boolean robotsAllowed;

	/**
	 * Time at which the request was created on the client
	 */
	private final long creationTime;

	/**
	 * Version of this random matching request. This is used
	 * to determine what match making strategy could be used.
	 * Could be {@link RandomMatchRequest#UNSPECIFIED_VERSION},
	 * {@link RandomMatchRequest#CURRENT_VERSION}.
	 */
	private final int version;
	
	/**
	 * This constructor is used for JSON message conversion
	 */
	private RandomMatchRequest() {
		// JSON defaults: two players, no fields, no robots, creation time 0. A creation time of 0
		// makes turn order fall back to the id rule in RandomMatchStrategies.
		this(2, 2, null, false, 0l, UNSPECIFIED_VERSION);
	}
	
	public RandomMatchRequest(final long creationTime) {
		// One-on-one request: min and max player count are both 2, robots are off, and the version
		// is CURRENT_VERSION.
		this(2, 2, null, creationTime);
	}

	public RandomMatchRequest(final int minPlayerCount, final int maxPlayerCount, final String matchFields,
			final long creationTime) {
		this(minPlayerCount, maxPlayerCount, matchFields, false, creationTime, CURRENT_VERSION);
	}

	public RandomMatchRequest(final int minPlayerCount, final int maxPlayerCount, final String matchFields,
			final boolean robotsAllowed, final long creationTime, final int version) {
		super(MatchType.RANDOM_MATCH, true);
		this.minPlayerCount = minPlayerCount;
		this.maxPlayerCount = maxPlayerCount;
		this.matchFields = matchFields;
		this.robotsAllowed = robotsAllowed;
		this.creationTime = creationTime;
		this.version = version;
	}

	public final boolean isRobotsAllowed() {
		return robotsAllowed;
	}

	public final int getMinPlayerCount() {
		return minPlayerCount;
	}

	public final int getMaxPlayerCount() {
		return maxPlayerCount;
	}
	
	public final long getCreationTimeMillis() {
		return creationTime;
	}

	public final int getVersion() {
		return version;
	}
	
	public final String getMatchFields() {
		return matchFields;
	}

	/**
	 * The only way to change robotsAllowed. Every other field, including creationTime and version,
	 * is carried over unchanged, so turn-order decisions based on them stay the same.
	 */
	public final RandomMatchRequest copy(final boolean robotsAllowed) {
		return new RandomMatchRequest(minPlayerCount, maxPlayerCount, matchFields, robotsAllowed, creationTime, version);
	}

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder("[");
		sb.append("matchType=").append(matchType);
		sb.append(", serverCoordinatedMatch=").append(serverCoordinatedMatch);
		sb.append(", minPlayerCount=").append(minPlayerCount);
		sb.append(", maxPlayerCount=").append(maxPlayerCount);
		sb.append(", matchFields=").append(matchFields);
		sb.append(", robotsAllowed=").append(robotsAllowed);
		sb.append(", creationTime=").append(creationTime);
		sb.append(", version=").append(version);
		sb.append("]");
		return sb.toString();
	}
}
