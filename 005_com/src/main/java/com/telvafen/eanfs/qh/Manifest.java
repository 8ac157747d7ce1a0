package com.telvafen.eanfs.qh;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * The permission prefix differs from this class's own package name.
         */
        public static final String C2D_MESSAGE="com.ea.game.nfsedge.kr.permission.C2D_MESSAGE";
    }
}
