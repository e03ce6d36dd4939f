package insurance.detail;

/**
 * Which insurance products the list shows: all, or only those the chosen phone can take.
 */
enum AvailabilityFilter {
    ALL, AVAILABLE
}
