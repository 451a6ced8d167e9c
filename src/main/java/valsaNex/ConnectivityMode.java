/*
 * Chooses between 4-neighbour and 8-neighbour pixel connectivity.
 */
package valsaNex;

public enum ConnectivityMode {
    FOUR_NEIGHBOR_CONNECTIVITY, EIGHT_NEIGHBOR_CONNECTIVITY
}
