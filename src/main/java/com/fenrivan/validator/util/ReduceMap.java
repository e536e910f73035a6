/*
 * Static list helpers modelled on array callbacks: map, reduce, filter, find and forEach walk the
 * list by index and hand each callback the element, its index and the whole list.
 */
package com.fenrivan.validator.util;

import java.util.ArrayList;
import java.util.List;

public final class ReduceMap {

    /**
     * Throws so the helper cannot be instantiated, even through reflection.
     */
    private ReduceMap(){
        throw new RuntimeException("禁止new");
    }

    public interface MapFunc<T,S>{
        T map(S elem,int index,List<S> list);
    }

    public interface ReduceFunc<T,S>{
        T reduce(T reduceValue,S elem,int index,List<S> list);
    }

    public interface FilterFunc<T>{
        boolean filter(T elem,int index,List<T> list);
    }

    public interface FindFunc<T>{
        boolean find(T elem,int index,List<T> list);
    }

    public interface ForEachFunc<T>{
        void each(T elem,int index,List<T> list);
    }

    /**
     * The result has the same size and order as the input.
     */
    public static <T,S> List<T> map(List<S> list,MapFunc<T,S> mapFunc){
        List<T> value = new ArrayList<>(list.size());
        for(int i = 0;i<list.size();i++){
            value.add(mapFunc.map(list.get(i),i,list));
        }
        return value;
    }

    /**
     * With an empty list the init value comes back unchanged; e.g. summing [1,2,3] from 0 gives
     * 0+1+2+3 = 6.
     */
    public static <S,T> T reduce(List<S> list,ReduceFunc<T,S> reduceFunc,T init){
        T value = init;
        for(int i = 0;i<list.size();i++){
            value = reduceFunc.reduce(value,list.get(i),i,list);
        }
        return value;
    }

    public static <T> List<T> filter(List<T> list,FilterFunc<T> filterFunc){
        List<T> value = new ArrayList<>();
        for(int i = 0;i<list.size();i++){
            if(filterFunc.filter(list.get(i),i,list))
                value.add(list.get(i));
        }
        return value;
    }

    /**
     * Returns the first matching element, or null when none matches, so a matching null element
     * looks the same as no match.
     */
    public static <T> T find(List<T> list,FindFunc<T> findFunc){
        T value = null;
        for(int i = 0;i<list.size();i++){
            if(findFunc.find(list.get(i),i,list)){
                value = list.get(i);
                break;
            }
        }
        return value;
    }

    public static <T> void forEach(List<T> list,ForEachFunc<T> forEachFunc){
        for(int i = 0;i<list.size();i++){
            forEachFunc.each(list.get(i),i,list);
        }
    }
}
