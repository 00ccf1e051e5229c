package com.youth.banner;

/**
 * Part of the stand-in for youth banner 1.4 (that API line is served by no registry), written from the app's calls:
 * how the pages move; Default slides them as the pager does.
 */
public enum Transformer {
    Default
}
