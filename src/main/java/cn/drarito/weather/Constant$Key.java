package cn.drarito.weather;
