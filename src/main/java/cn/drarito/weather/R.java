package cn.drarito.weather;

public final class R {
}
